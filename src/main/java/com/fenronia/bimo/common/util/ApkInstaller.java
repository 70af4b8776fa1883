/*
 * Reads the app's own version from the package manager. It also starts the system installer on an
 * APK file, through either a FileProvider content Uri or a plain file Uri.
 */
package com.fenronia.bimo.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.fenronia.bimo.MyApplication;

import java.io.File;

/**
 * 版本信息与安装包安装
 */
public class ApkInstaller {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package info can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        // Empty when the package info can't be read.
        return info == null ? "" : info.versionName;
    }

    /**
     * Android N and later: the file goes to the installer through the FileProvider of the given
     * authority.
     */
    public static void installApk(String path, String authority) {
        // Uses the application context, so MyApplication must have been created.
        installApkForM(MyApplication.getInstance(), path, authority);
    }

    public static void installApkForM(Context context, String path, String authority) {
        // The authority must match a FileProvider declared in the manifest whose paths include
        // this file; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK is required to start an activity from a non-activity context such as the
        // application. The read grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void installApkLegacy(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file: Uri. From Android N on, passing one to another app in an intent throws
        // FileUriExposedException, so this path serves older versions.
        intent.setDataAndType(Uri.fromFile(new File(path)), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo() {
        // Needs MyApplication created, since getInstance returns null before onCreate.
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
