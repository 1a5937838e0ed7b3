/*
 * Checks a list of runtime permissions and stops at the first one that is denied.
 */
package com.dorrito.drama.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionUtil {

    /**
     * 是否缺少权限：任意一个未授予即返回 true
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // When no permissions are passed the loop never runs, and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
