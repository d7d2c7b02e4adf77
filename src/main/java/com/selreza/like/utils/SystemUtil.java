/*
 * Reads the device model, this app's version and the device id. Both version values come from the
 * app's own PackageInfo.
 */
package com.selreza.like.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备与版本信息，随每个请求发送
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static long getVersionCode(Context context) {
        // versionCode is an int, widened to long here.
        return getPackageInfo(context).versionCode;
    }

    /**
     * ANDROID_ID, which needs no permission.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // This looks up the running app's own package, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new RuntimeException(e);
        }
    }
}
