/*
 * Static helpers for the stored session, input checks, the clipboard and view snapshots. Login
 * state and the current user are both read from the preferences kept through SPUtils.
 */
package com.selreza.like.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.selreza.like.model.UserModel;

public class AppUtil {

    /**
     * 已登录：保存的 token 不为空
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.getString("token", ""));
    }

    /**
     * 当前用户，取自 USER_INFO；未保存时返回空的 UserModel，不返回 null
     */
    public static UserModel getUser() {
        // Gson returns null for an empty JSON string, which the fallback below turns into an empty
        // model.
        UserModel user = new Gson().fromJson(SPUtils.getString("USER_INFO", ""), UserModel.class);
        return user == null ? new UserModel() : user;
    }

    public static boolean isPureLetters(String s) {
        // matches tests the whole string, so "abc1" fails. The + requires at least one character.
        return s.matches("[a-zA-Z]+");
    }

    public static boolean isPureNumbers(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * 复制到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view not yet laid out has width or height 0, and createBitmap throws for a zero size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
