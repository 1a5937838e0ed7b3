/*
 * Collects device identifiers and version strings for reporting. IMEI and Android ID come from
 * system services through the application context, the OS label from Build, the version name from
 * PackageManager, and the MAC address from the wlan0 network interface. Each getter is independent
 * and can be called in any order.
 */
package com.dorrito.drama.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorrito.drama.App;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息，用于 init 与登录接口的上报
 * Every getter returns an empty string rather than throwing when the value cannot be read.
 */
public class SystemUitls {

    /**
     * Without READ_PHONE_STATE, and on Android 10 and later for normal apps, the system refuses
     * with a SecurityException; that case returns "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can also return null, for example on devices without telephony, and that
            // is mapped to "" as well.
            String imei = telephonyManager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Settings.Secure returns null when the value is missing, and that is mapped to "".
        String androidId = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 系统版本，例如 "Android 14"
     */
    public static String getPhoneOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * wlan0 的 MAC 地址，形如 "aa:bb:cc:dd:ee:ff"。
     * Since Android 6 apps can no longer read the real address; newer systems return a fixed or
     * randomised one, or none at all, in which case this returns "".
     */
    public static String getMacAddr() {
        try {
            // Walks every interface and stops at the first one named wlan0; if none exists the
            // loop ends and "" is returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // %02x on a byte prints two lowercase hex digits even for negative bytes, so
                    // byte -1 prints "ff:".
                    sb.append(String.format("%02x:", b));
                }
                if (sb.length() > 0) {
                    // Drops the final colon, so six bytes give 18 characters trimmed to 17. An
                    // empty address leaves the builder empty and returns "".
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
