// Stand-in for the permission helper's annotation (com.simon.permission): marks the method that
// PermissionHelper calls when every permission of the request with this code is granted.
package com.simon.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    int requestCode();
}
