/*
 * Robolectric tests of the Mine tab of MainActivity and the account screens it opens, run against
 * the backend that the AppTest helpers reach. Each test first sets up server state through direct
 * api calls. For example, earn has a fresh owner publish a task and pass the worker's proof, so
 * the worker holds a reward. The test then starts Main logged in, clicks through the views and
 * checks view text, toasts, started intents and the server's copy of the user or its bills. opened
 * takes started intents off the application's queue one at a time, so every click that starts a
 * screen must be checked in the same order. loaded waits until no progress dialog is showing,
 * which is how a test knows a request has finished.
 */
package com.selreza.like;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.mine.BindAccountActivity;
import com.selreza.like.activity.mine.FeedbackActivity;
import com.selreza.like.activity.mine.MyBillActivity;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.activity.mine.MyReleaseTaskActivity;
import com.selreza.like.activity.mine.PaycheckActivity;
import com.selreza.like.activity.mine.SettingsActivity;
import com.selreza.like.activity.mine.UpdateUserNameActivity;
import com.selreza.like.activity.mine.UserInfoActivity;
import com.selreza.like.activity.mine.WithdrawalActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab and account jobs: avatar, user name, recharge, withdrawal, payout accounts, bills. */
public class MoneyTest extends AppTest {
    /**
     * Alipay account bound before withdrawals; the choice rows, the withdrawal label and the bill
     * summary are all compared against this exact text.
     */
    private static final String ALI = "ali@example.com";

    /** User A publishes a task, the worker takes it and submits proof, A passes it; returns the title. */
    private static String earn(String worker, double price) {
        // A new owner on every call means the worker's reward comes only from this one passed
        // proof. The task has one unit at the given price. The title carries nanoTime so repeated
        // calls give distinct titles, which the bills test matches in the income row.
        String owner = newUser(newMobile()), title = "关注" + System.nanoTime(), fb = publishTask(owner, title, price, 1);
        // The proof is a JSON array with one url/content entry; submitProof returns the jd id that
        // the audit below needs.
        String jd = submitProof(worker, fb, "[{\"url\":\"x\",\"content\":\"y\"}]");
        // Status "2" passes the proof and pays the worker; PublisherTest reads the same value back
        // as audit_status after a pass.
        api("taskAuditPage/audit", owner, "fbId", fb, "jdId", jd, "status", "2");
        return title;
    }

    private static RecyclerView list(FragmentActivity a, int tab) {
        // This relies on the fragment manager listing fragments in tab order, so index 0 is the
        // first tab's fragment; MyBillActivity uses 0 for spending and 1 for income.
        return a.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.view_recycler);
    }

    private static void opened(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns. If nothing was started it returns
        // null, and getComponent then throws, so the test fails either way when the expected
        // screen did not open.
        assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void loaded() {
        // Only ProgressDialogs count; other dialogs, such as choice lists or pickers, may stay
        // open while this passes.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static JsonObject user(String token) {
        // Reads the server's stored user, so checks made through it do not depend on the app's
        // cached AppUtil user.
        return api("centerPage/home", token).getAsJsonObject("data");
    }

    /** J39: the header shows the stored user with a passed proof's reward; menu and buttons open their screens. */
    @Test
    public void mineShowsTheUserAndOpensItsScreens() {
        // The mobile is kept because the default name is "用户" followed by the mobile's characters
        // from index 7 on.
        String mobile = newMobile(), b = newUser(mobile);
        // One passed proof at 12.5 shows as tv_money "12.5", while tv_gold stays "0.0".
        earn(b, 12.5);
        MainActivity main = startLoggedIn(b);
        View v = tab(main, 3);
        assertEquals("用户" + mobile.substring(7), text(v, R.id.tv_name));
        assertEquals("12.5", text(v, R.id.tv_money));
        assertEquals("0.0", text(v, R.id.tv_gold));
        assertEquals("开通", text(v, R.id.tv_open_vip));
        assertEquals(View.GONE, v.findViewById(R.id.iv_vip).getVisibility());
        RecyclerView menu = v.findViewById(R.id.view_recycler);
        // Indexed by menu row. Rows 2 and 3 hold null because they start no activity, which the
        // end of this test checks.
        Class<?>[] screens = {MyReleaseTaskActivity.class, MyGetTaskActivity.class, null, null, MyBillActivity.class, BindAccountActivity.class};
        for (int i : new int[]{0, 1, 4, 5}) {
            click(row(menu, i));
            opened(screens[i]);
        }
        int[] buttons = {R.id.iv_head, R.id.iv_settings, R.id.tv_add_money, R.id.tv_withdrawal};
        Class<?>[] targets = {UserInfoActivity.class, SettingsActivity.class, PaycheckActivity.class, WithdrawalActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(v.findViewById(buttons[i]));
            opened(targets[i]);
        }
        // Row 3 and then row 2 are clicked; neither starts an activity. Row 2 switches Main to
        // fragment 2, which is why fragment 3 (Mine) ends up hidden.
        click(row(menu, 3));
        click(row(menu, 2));
        // A null here also shows that the two loops above consumed every intent they caused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.getSupportFragmentManager().getFragments().get(2).isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).isHidden());
    }

    /** J39 logged out (no route from the launcher reaches Main without a token, so Main is started directly). */
    @Test
    public void loggedOutMineAsksForLogin() {
        // Main is built without setting a token, so tab 3 shows the logged-out header.
        View v = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        assertEquals("点击登录", text(v, R.id.tv_name));
        click(v.findViewById(R.id.tv_name));
        opened(LoginActivity.class);
        // The bills row (row 4) also leads to Login when no one is logged in.
        click(row(v.findViewById(R.id.view_recycler), 4));
        opened(LoginActivity.class);
    }

    private static Drawable head(View v) {
        return ((ImageView) v.findViewById(R.id.iv_head)).getDrawable();
    }

    /** J40: the picked image is uploaded and set as the head; event 1 reloads the stored user, whose head Glide loads from the server. */
    @Test
    public void avatarIsUploadedAndSet() {
        String b = newUser(newMobile());
        View mine = tab(startLoggedIn(b), 3);
        click(mine.findViewById(R.id.iv_head));
        UserInfoActivity info = next(UserInfoActivity.class);
        // Permission is granted before the tap so that the head tap opens the picker instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.iv_head));
        pickImages(info, 1);
        // The cached user's head path changes to the server's upload path only after the upload
        // reply arrives; the server must then hold the same path.
        waitFor(() -> AppUtil.getUser().head_img_path.startsWith("files/upload/"));
        assertEquals(AppUtil.getUser().head_img_path, user(b).get("head_img_path").getAsString());
        // On Mine the head is a TransitionDrawable whose second layer is the Glide image, while on
        // UserInfo the Glide drawable is set directly.
        waitFor(() -> head(mine) instanceof TransitionDrawable && ((TransitionDrawable) head(mine)).getDrawable(1) instanceof GlideDrawable);
        waitFor(() -> head(info.getWindow().getDecorView()) instanceof GlideDrawable);
    }

    /** J41: the input filter (ideographs count two), a too short name ignored, then the saved name shown after event 1. */
    @Test
    public void userNameIsFilteredSavedAndShown() {
        String b = newUser(newMobile());
        View v = tab(startLoggedIn(b), 3);
        click(v.findViewById(R.id.iv_head));
        UserInfoActivity info = next(UserInfoActivity.class);
        click(info.findViewById(R.id.tv_name));
        UpdateUserNameActivity edit = next(UpdateUserNameActivity.class);
        EditText et = edit.findViewById(R.id.et_nickname);
        // setText runs the input filter, which drops the space and the "!", so "ab c!中" becomes
        // "abc中".
        et.setText("ab c!中");
        assertEquals("abc中", et.getText().toString());
        // 20 ASCII letters are cut to 16, so the limit is 16 units.
        et.setText("abcdefghijklmnopqrst");
        assertEquals("abcdefghijklmnop", et.getText().toString());
        et.setText("abcdefghijkl");
        // 12 letters use 12 units. Each ideograph counts two, so two of them reach 12 + 2×2 = 16
        // and the third is dropped.
        et.append("中中中");
        assertEquals("abcdefghijkl中中", et.getText().toString());
        // The filter removes the spaces, leaving "ab", and that name is too short. Submitting it
        // shows no dialog, so no request is made.
        et.setText(" ab ");
        click(edit.findViewById(R.id.bt_submit));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        et.setText("新名字abc");
        click(edit.findViewById(R.id.bt_submit));
        // The UserInfo name changes only after the save reply, so waiting on it orders the checks
        // on Mine and on the server after the save.
        waitFor(() -> "新名字abc".equals(text(info, R.id.tv_name)));
        assertTrue(edit.isFinishing());
        assertEquals("新名字abc", text(v, R.id.tv_name));
        assertEquals("新名字abc", user(b).get("user_name").getAsString());
    }

    /** J42: balances and tiles; no tile is refused; the pay SDK's unpaid answer, then (switched) its paid one. */
    @Test
    public void rechargeNeedsATileAndShowsThePayAnswer() {
        // A fresh user, so both balances start at zero.
        click(tab(startLoggedIn(newUser(newMobile())), 3).findViewById(R.id.tv_add_money));
        PaycheckActivity pay = next(PaycheckActivity.class);
        assertEquals("余额：￥0.0元", text(pay, R.id.tv_money));
        assertEquals("星币：0.0个", text(pay, R.id.tv_gold));
        RecyclerView tiles = pay.findViewById(R.id.view_recycler);
        // The tiles come from the server; until all three are bound, row clicks could miss.
        waitFor(() -> tiles.getAdapter().getItemCount() == 3);
        // Submitting before any tile is selected is refused with a toast and sends nothing.
        click(pay.findViewById(R.id.bt_submit));
        assertEquals("请选择金额", toast());
        click(row(tiles, 1));
        assertEquals("50元", text(row(tiles, 1), R.id.tv_money));
        assertTrue(row(tiles, 1).isSelected());
        click(pay.findViewById(R.id.bt_submit));
        // The pay SDK's unpaid answer produces a toast starting with "支付失败：" followed by its
        // detail.
        waitFor(() -> toast().startsWith("支付失败："));
        // The flag is reset in finally, so a failed wait cannot leave later tests with paid
        // answers.
        PayTask.setPaidForTest(true);
        try {
            click(pay.findViewById(R.id.bt_submit));
            waitForToast("支付成功");
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    /** J43: the amount checks, then a withdrawal lowers the bonus and writes a bill. */
    @Test
    public void withdrawalChecksThenLowersTheBonus() {
        String b = newUser(newMobile());
        earn(b, 12.5);
        // The Alipay account is bound on the server before the screen opens, so the first account
        // load already includes it.
        api("txPage/bang", b, "type", "ALIPAY", "account", ALI);
        click(tab(startLoggedIn(b), 3).findViewById(R.id.tv_withdrawal));
        WithdrawalActivity w = next(WithdrawalActivity.class);
        assertEquals("奖金：￥12.5元", text(w, R.id.tv_money));
        assertEquals("可提现金额 12.5元", text(w, R.id.tv_balance));
        // The account list has to finish loading before the checks; otherwise "请选择提现方式" could
        // depend on timing.
        loaded();
        EditText et = w.findViewById(R.id.et_money);
        // The checks run in this order: empty input, below the minimum of 10, then no payout type.
        // The value 10 passes both amount checks, so the pay type is what gets refused.
        String[][] checks = {{"", "请输入提现金额"}, {"9.99", "提现金额最低10元"}, {"10", "请选择提现方式"}};
        for (String[] c : checks) {
            et.setText(c[0]);
            click(w.findViewById(R.id.bt_submit));
            assertEquals(c[1], toast());
        }
        click(w.findViewById(R.id.tv_set_pay_type));
        // Row 0 of the choice dialog is the bound Alipay account; picking it sets the label as
        // "支付宝(account)".
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.view_recycler), 0));
        assertEquals("支付宝(" + ALI + ")", text(w, R.id.tv_set_pay_type));
        // 12.51 is more than the 12.5 bonus, so it is refused as "余额不足" even with a pay type set.
        et.setText("12.51");
        click(w.findViewById(R.id.bt_submit));
        assertEquals("余额不足", toast());
        // "Withdraw all" fills in the whole bonus, 12.5.
        click(w.findViewById(R.id.tv_withdrawal_all));
        assertEquals("12.5", et.getText().toString());
        click(w.findViewById(R.id.bt_submit));
        waitForToast("提现申请成功！");
        assertEquals(0, user(b).get("bonus").getAsDouble(), 0);
        // The bill month is formatted as yyyyMM from the current date and the type is ZC
        // (spending); the newest line is row 0.
        JsonObject bill = api("billPage/myBill", b, "month", new SimpleDateFormat("yyyyMM").format(new Date()), "type", "ZC")
                .getAsJsonObject("data").getAsJsonArray("bill").get(0).getAsJsonObject();
        assertEquals("提现到支付宝(" + ALI + ")", bill.get("summary").getAsString());
        assertEquals(12.5, bill.get("money").getAsDouble(), 0);
    }

    /** J44: a short account is refused; a bound Alipay account (event 3) shows up in the withdrawal choices, and leaves them when a reload has none. */
    @Test
    public void boundAccountRefreshesTheWithdrawalChoices() {
        // A new user has no bound accounts, so the pay-type tap only shows the "bind first" toast.
        click(tab(startLoggedIn(newUser(newMobile())), 3).findViewById(R.id.tv_withdrawal));
        WithdrawalActivity w = next(WithdrawalActivity.class);
        loaded();
        click(w.findViewById(R.id.tv_set_pay_type));
        assertEquals("您还没有绑定账号哦，请先绑定", toast());
        click(w.findViewById(R.id.tv_bind));
        BindAccountActivity bind = next(BindAccountActivity.class);
        EditText et = bind.findViewById(R.id.et_account);
        // An account this short is refused before any type is picked.
        et.setText(" abcd ");
        click(bind.findViewById(R.id.bt_submit));
        assertEquals("请输入正确的账号", toast());
        click(bind.findViewById(R.id.tv_account_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ali));
        assertEquals("支付宝", text(bind, R.id.tv_account_type));
        et.setText(ALI);
        click(bind.findViewById(R.id.bt_submit));
        // The success dialog is recognised by its bt_left button; waiting for it orders the checks
        // after the bind reply.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_left) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(text(done.getWindow().getDecorView(), R.id.tv_content).startsWith("恭喜你绑定成功~"));
        // The left button closes the bind screen; the loaded() that follows waits for Withdrawal's
        // account reload.
        click(done.findViewById(R.id.bt_left));
        assertTrue(bind.isFinishing());
        loaded();
        click(w.findViewById(R.id.tv_set_pay_type));
        // With the bound account now in the list, row 0 of the choice dialog shows it.
        assertEquals("支付宝(" + ALI + ")", text(row(ShadowDialog.getLatestDialog().findViewById(R.id.view_recycler), 0), R.id.tv_type));
        ShadowDialog.getLatestDialog().dismiss();
        // The server's reply becomes an empty account list. Posting event 3 directly makes
        // Withdrawal reload without another bind, and the choice is then refused again.
        answerWith("{\"code\":200,\"data\":{\"account\":[]}}");
        EventBus.getDefault().post(new CustomEvent(3, null));
        loaded();
        click(w.findViewById(R.id.tv_set_pay_type));
        assertEquals("您还没有绑定账号哦，请先绑定", toast());
    }

    /** A reply that is not JSON fails each kind of request: the screen stops waiting and the user is told. */
    @Test
    public void aReplyThatIsNotJsonEndsTheWaitWithAMessage() {
        View mine = tab(startLoggedIn(newUser(newMobile())), 3);
        // From here on, replies are not JSON. Each request below should close its progress dialog
        // and show the server-error toast.
        answerWith("<html>升级中</html>");
        click(mine.findViewById(R.id.tv_withdrawal));
        next(WithdrawalActivity.class);
        failed();
        click(mine.findViewById(R.id.iv_head));
        UserInfoActivity info = next(UserInfoActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.iv_head));
        pickImages(info, 1);
        failed();
        click(info.findViewById(R.id.tv_name));
        UpdateUserNameActivity edit = next(UpdateUserNameActivity.class);
        type(edit, R.id.et_nickname, "新名字abc");
        click(edit.findViewById(R.id.bt_submit));
        failed();
        click(mine.findViewById(R.id.iv_settings));
        click(next(SettingsActivity.class).findViewById(R.id.tv_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // Child 0 of the feedback picture grid is the tile that opens the picker.
        click(((RecyclerView) feedback.findViewById(R.id.view_recycler)).getChildAt(0).findViewById(R.id.iv_picture));
        pickImages(feedback, 1);
        click(feedback.findViewById(R.id.bt_submit));
        failed();
    }

    /** The progress dialog is gone and the toast tells of the server error. */
    private static void failed() {
        loaded();
        assertEquals("连接服务器错误，请稍后再试", toast());
        // Clearing toasts means the next failed() reads the next request's toast, not this one
        // again.
        ShadowToast.reset();
    }

    /** J45: spending pages through the month's 16 lines with their sum (a failed page is asked for again), income shows the reward; an empty month. */
    @Test
    public void billsPageTheMonthWithItsSum() {
        // 160 earned and 16 withdrawals of 10 make 160 out, so both month sums read 160.00. The 16
        // lines are one more than a page.
        String b = newUser(newMobile()), title = earn(b, 160);
        for (int i = 0; i < 16; i++) api("txPage/tx", b, "type", "ALIPAY", "account", ALI, "money", 10);
        click(row(tab(startLoggedIn(b), 3).findViewById(R.id.view_recycler), 4));
        MyBillActivity bill = next(MyBillActivity.class);
        waitFor(() -> "支出￥160.00元".equals(text(bill, R.id.tv_spending)) && "收入￥160.00元".equals(text(bill, R.id.tv_income)));
        RecyclerView spending = list(bill, 0), income = list(bill, 1);
        // The first page holds 15 lines. row(spending, 14) brings the last one into view, and
        // failThenLoadMore then fails the next-page request and asks for it again until the 16th
        // line arrives.
        waitFor(() -> spending.getAdapter().getItemCount() == 15);
        row(spending, 14);
        failThenLoadMore(spending);
        waitFor(() -> spending.getAdapter().getItemCount() == 16);
        assertEquals("￥-10.0", text(row(spending, 15), R.id.tv_money));
        assertEquals("任务收入：" + title, text(row(income, 0), R.id.tv_title));
        assertEquals("￥+160.0", text(row(income, 0), R.id.tv_money));
        click(bill.findViewById(R.id.tv_month));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar month = Calendar.getInstance();
        // Calendar.add rolls the year back when the current month is January, so the picker always
        // gets the month before.
        month.add(Calendar.MONTH, -1);
        ((DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // The positive button applies the picked month, and the screen reloads both lists for it.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(month.getTime()), text(bill, R.id.tv_month));
        waitFor(() -> "支出￥0.00元".equals(text(bill, R.id.tv_spending)) && "收入￥0.00元".equals(text(bill, R.id.tv_income)));
        waitForToast("没有数据哦...");
        // The previous month has no bills, so both lists end up empty.
        assertEquals(0, spending.getAdapter().getItemCount() + income.getAdapter().getItemCount());
    }
}
