/*
 * Reads the app's version name from PackageManager and string resources from the application
 * context, so getResourceStr needs no caller context.
 */
package com.dorrito.drama.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorrito.drama.App;

/**
 * App information helpers.
 */
public class AppUtils {

    /**
     * 获取版本名称，读取失败时返回空字符串
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取字符串资源
     */
    public static String getResourceStr(int resId) {
        // An unknown resId throws Resources.NotFoundException, which is not caught here.
        return App.getContext().getResources().getString(resId);
    }
}
