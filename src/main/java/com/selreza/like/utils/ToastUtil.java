/*
 * Shows Toasty toasts in four styles through one static Context. init must be called before any
 * show method, since each one uses that Context. init also turns off icon tinting for all Toasty
 * toasts.
 */
package com.selreza.like.utils;

import android.content.Context;

import es.dmoral.toasty.Toasty;

/**
 * Toast封装类
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context c) {
        context = c;

        Toasty.Config.getInstance().tintIcon(false).apply();
    }

    public static void showSuccess(String content){
        Toasty.success(context, content).show();
    }

    public static void showWarning(String content){
        Toasty.warning(context, content).show();
    }

    public static void showError(String content){
        Toasty.error(context, content).show();
    }

    public static void showNormal(String content){
        Toasty.normal(context, content).show();
    }
}
