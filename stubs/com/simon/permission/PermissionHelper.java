// Stand-in for the runtime-permission helper (com.simon.permission), over ContextCompat and
// ActivityCompat: with(activity or fragment).permissions(..).requestCode(..).request() calls the
// @PermissionGranted method of that code at once when all are granted, else asks the system;
// onRequestPermissionsResult(..) then calls the @PermissionGranted or @PermissionDenied method.
package com.simon.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private final Object target;
    private String[] permissions = new String[0];
    private int requestCode;

    PermissionHelper(Object target) {
        this.target = target;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper with(Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    public PermissionHelper permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request() {
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(target, PermissionGranted.class, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(denied.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        invoke(target, granted ? PermissionGranted.class : PermissionDenied.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code = annotation instanceof PermissionGranted ? ((PermissionGranted) annotation).requestCode()
                    : annotation instanceof PermissionDenied ? ((PermissionDenied) annotation).requestCode() : -1;
            if (annotation != null && code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
