/*
 * Robolectric tests of Main's ranking tab (index 1) and promote tab (index 2), with server state
 * set up through api calls: users, tasks with passed proofs, and a signup that uses an invite
 * code. qr decodes a shown QR bitmap with ZXing so the tests can compare the encoded text. pull
 * feeds a downward drag to the refresh view. The ranking test points api.base at a closed port to
 * make the reload fail, then restores it in finally.
 */
package com.selreza.like;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J35-J38: weekly ranking, promotion page, invite QR code, invite text. */
public class PromoteTest extends AppTest {

    private static String qr(ImageView v) throws Exception {
        // The cast fails unless the view holds a BitmapDrawable; pixels are read as ARGB ints into
        // a width×height array.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // QRCodeReader throws if no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Worker takes, submits, and the boss passes one order of the task. */
    private static void pass(String boss, String worker, String fb) {
        // Status "2" passes the worker's proof, adding one order and the task's price to that
        // worker's ranking.
        api("taskAuditPage/audit", boss, "fbId", fb, "jdId", submitProof(worker, fb, "[]"), "status", "2");
    }

    private static void pull(View v) {
        // All three events share this base time: down at y=10, move to y=300 after 50 ms, up after
        // 100 ms. That gives a 290 px downward drag for the refresh layout.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** J35: top three on the podium, the rest from rank 4; with the server down a pull shows the error page, whose tap reloads. */
    @Test
    public void rankingPodiumListAndErrorRetry() {
        String boss = newUser(newMobile());
        String[] w = new String[4];
        for (int i = 0; i < 4; i++) w[i] = newUser(newMobile());
        // Five tasks of 4 units at 10 each. Worker i is passed on tasks t < 5−i, so w0 gets 5
        // orders (50.00), w1 4, w2 3 and w3 2 (20.00).
        for (int t = 0; t < 5; t++) {
            String fb = publishTask(boss, "排行" + t, 10, 4);
            for (int i = 0; i < 4 && t < 5 - i; i++) pass(boss, w[i], fb);
        }
        JsonObject first = api("centerPage/home", w[0]).getAsJsonObject("data");
        View page = tab(startLoggedIn(boss), 1);
        // page_state turns GONE once the ranking has loaded, so the podium checks wait on it.
        waitFor(() -> page.findViewById(R.id.page_state).getVisibility() == View.GONE);
        assertEquals(first.get("user_name").getAsString(), text(page, R.id.tv_name_first));
        assertEquals("(No." + first.get("user_no").getAsString() + ")", text(page, R.id.tv_number_first));
        assertEquals("5单", text(page, R.id.tv_order_first));
        assertEquals("50.00", text(page, R.id.tv_bonus_first));
        assertEquals("4单", text(page, R.id.tv_order_second));
        assertEquals("3单", text(page, R.id.tv_order_third));
        RecyclerView list = page.findViewById(R.id.view_recycler);
        // The list starts at rank 4, so its first child is w3 with 2 orders.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("4", text(list.getChildAt(0), R.id.tv_ranking));
        assertEquals("2单", text(list.getChildAt(0), R.id.tv_order));
        assertEquals("奖：20.00元", text(list.getChildAt(0), R.id.tv_bonus));

        String base = System.getProperty("api.base");
        try {
            // Port 1 on the loopback address refuses connections, so the pull's request fails and
            // the error page shows.
            System.setProperty("api.base", "http://127.0.0.1:1");
            pull(page.findViewById(R.id.view_refresh));
            waitFor(() -> page.findViewById(R.id.page_error).getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("api.base", base);
        }
        // The tap reloads with the restored base, so the podium shows the real data again.
        click(page.findViewById(R.id.tv_page_error));
        waitFor(() -> page.findViewById(R.id.page_state).getVisibility() == View.GONE);
        assertEquals("5单", text(page, R.id.tv_order_first));
    }

    /** J36-J38: Mine's "我的推广" opens the promote tab: me, my signup QR code, my invitees; the code dialog shares; copy. */
    @Test
    public void promotePageCodeDialogShareAndCopy() throws Exception {
        String token = newUser(newMobile());
        JsonObject me = api("centerPage/home", token).getAsJsonObject("data");
        String friend = newMobile();
        // The friend signs up with an SMS code and the first user's user_no as invite code, so the
        // invitee list has exactly one row.
        api("signUpPage/sendSms", null, "mobile", friend);
        api("signUpPage/signUp", null, "mobile", friend, "authCode", backend.lastSmsCode(friend), "password", "abc123",
                "gender", "MR", "inviteCode", me.get("user_no").getAsString());
        MainActivity main = startLoggedIn(token);
        RecyclerView menu = tab(main, 3).findViewById(R.id.view_recycler);
        // Menu row 2 switches Main to fragment 2 instead of starting an activity, so the page is
        // read from that fragment.
        click(menu.getChildAt(2));
        View page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(2).getView();
        waitFor(() -> page.findViewById(R.id.page_state).getVisibility() == View.GONE);
        assertTrue(page.isShown());
        assertEquals(me.get("user_name").getAsString(), text(page, R.id.tv_name));
        // The page's QR code encodes the signup address ending in the user's user_no; the code
        // dialog's address at tv_right uses a different host, as its own check shows.
        assertEquals("https://m.service.example/signup.html?no=" + me.get("user_no").getAsString(), qr(page.findViewById(R.id.iv_code)));
        RecyclerView invited = page.findViewById(R.id.view_recycler);
        waitFor(() -> invited.getChildCount() == 1);
        assertEquals("用户" + friend.substring(7), text(invited.getChildAt(0), R.id.tv_name));

        String userNo = me.get("user_no").getAsString();
        click(page.findViewById(R.id.tv_right));
        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("https://m.taskapp.example/signup.html?no=" + userNo, qr(code.findViewById(R.id.iv_code)));
        // Both storage permissions are granted so that sharing can write the code image. Sharing
        // then starts a chooser that wraps an ACTION_SEND intent with a stream extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(code.findViewById(R.id.bt_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        code.dismiss();

        // Copy puts the download text with the invite code on the clipboard and shows a toast.
        click(page.findViewById(R.id.bt_copy));
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("app下载地址：https://files.service.example/files/apk/app.apk，邀请码为：" + userNo + ",注册并填写邀请码即可！",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    /** J36: logged out, the promote tab opens Login (no screen opens Main logged out, so Main is built directly). */
    @Test
    public void promoteTabLoggedOutOpensLogin() {
        // Main is built without a token; showing tab 2 must start Login, which next asserts.
        tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
        next(LoginActivity.class);
    }
}
