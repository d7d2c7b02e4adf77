/*
 * Static wrapper over one private SharedPreferences file named after the app package, offering
 * typed get/put pairs plus clear. setContext must run before any other call, because every method
 * dereferences the static context. The package name is read from that context on first use and
 * cached in packageName. Writes go through apply, so they are queued to disk asynchronously, while
 * later reads in the same process see the new value at once.
 */
package com.selreza.like.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * 本地存储工具类
 */
public class SPUtils {
    /**
     * Cached file name. The TextUtils.isEmpty check in each method fills it lazily, so it is
     * resolved once per process.
     */
    private static String packageName;
    /**
     * Must be non-null before any accessor runs; it is held for the life of the process.
     */
    private static Context context;

    /**
     * 初始化Context
     */
    public static void setContext(Context context) {
        SPUtils.context = context;
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under another type makes
     * SharedPreferences throw ClassCastException, and the same holds for every typed getter here.
     */
    public static float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defaultValue);
    }


    public static void putFloat(String key, float value) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * OkGoUtil reads the "token" key through this method on every request, with "" as the default.
     */
    public static String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        Log.e("TAT", "packageName:" + packageName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * SharedPreferences treats a null value as removal, so putString(key, null) deletes the entry.
     */
    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        Log.e("TAT", "packageName:" + packageName);
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }


    public static void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }


    public static void putInt(String key, int value) {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue){
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value){
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Empties every key in the shared file, including the token that OkGoUtil sends, using the
     * same asynchronous apply.
     */
    public static void clear() {
        if (TextUtils.isEmpty(packageName))
            packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

}
