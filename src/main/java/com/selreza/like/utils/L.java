/*
 * Debug logging under one fixed tag, so the app's messages can be filtered together.
 */
package com.selreza.like.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {
    public static void log(String msg) {
        Log.d("TAT", msg);
    }
}
