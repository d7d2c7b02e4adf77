/*
 * Robolectric tests for the account flows. Each test drives real activities by typing and tapping,
 * then checks toasts, view text, the next started activity and the stored session. Helpers
 * inherited from AppTest create accounts and call the server (newUser, newMobile, api), read sent
 * SMS codes through backend, and wait or let time pass (waitFor, waitForToast, idleFor).
 * startLoggedOut and startLoggedIn give the two start states, and every test uses its own new
 * mobile number.
 */
package com.selreza.like;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.RegisterActivity;
import com.selreza.like.activity.ServerActivity;
import com.selreza.like.activity.SplashActivity;
import com.selreza.like.activity.mine.GetPasswordActivity;
import com.selreza.like.activity.mine.SettingsActivity;
import com.selreza.like.activity.mine.UpdatePasswordActivity;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.fragment.HomeFragment;
import com.selreza.like.fragment.MineFragment;
import com.selreza.like.fragment.PromoteFragment;
import com.selreza.like.fragment.RankingFragment;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main shell, login, agreements, sign-up, password reset and change, logout. */
public class AccountTest extends AppTest {

    /**
     * Launched with no stored session, Splash leads to Login, which next returns.
     */
    private static LoginActivity startLoggedOut() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(LoginActivity.class);
    }

    /**
     * Looks up the view by id in the activity and clicks it.
     */
    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Both fields are typed before the button is tapped. The success toast is awaited before
     * taking the next activity, because login completes only on the server's reply.
     */
    private static MainActivity login(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        tap(login, R.id.bt_login);
        waitForToast("登录成功");
        return next(MainActivity.class);
    }

    /**
     * Tapping the child of view_tab shows that tab's fragment. The first BaseFragment that is not
     * hidden is the one shown, or null if there is none.
     */
    private static Fragment shownTab(MainActivity main, int tab) {
        click(((ViewGroup) main.findViewById(R.id.view_tab)).getChildAt(tab));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) return f;
        }
        return null;
    }

    private static SettingsActivity openSettings(MainActivity main) {
        // Index 3 is the Mine tab, whose settings icon opens SettingsActivity.
        click(shownTab(main, 3).getView().findViewById(R.id.iv_settings));
        return next(SettingsActivity.class);
    }

    /**
     * Pausing then resuming reaches onResume without recreating the activity, and the user is
     * reloaded there.
     */
    private static void resume(Activity a) {
        Instrumentation i = ShadowInstrumentation.getInstrumentation();
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
    }

    /** J2: the tabs switch their fragments, a resume reloads the user, Back once prompts and twice leaves. */
    @Test
    public void mainShellSwitchesTabsReloadsOnResumeAndLeavesOnSecondBack() {
        String token = newUser(newMobile());
        MainActivity main = startLoggedIn(token);
        Class<?>[] tabs = {HomeFragment.class, RankingFragment.class, PromoteFragment.class, MineFragment.class};
        // Descending order makes each tap switch the shown tab. tabs[i] pairs each index with its
        // expected fragment class.
        for (int i = 3; i >= 0; i--) assertEquals(tabs[i], shownTab(main, i).getClass());
        // Renames the user directly on the server, so only a reload can bring the new name onto
        // the screen.
        api("centerPage/modify/userName", token, "userName", "新名字");
        resume(main);
        View mine = shownTab(main, 3).getView();
        // Polls until the name appears, because the reload arrives as a network reply.
        waitFor(() -> "新名字".equals(text(mine, R.id.tv_name)));
        main.onBackPressed();
        // The first Back only shows a toast and keeps the activity open.
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** J1, J4: with no token the launcher opens Login in password mode, which logs in and stores the session. */
    @Test
    public void loginByPasswordFromStart() {
        String mobile = newMobile();
        newUser(mobile);
        LoginActivity login = startLoggedOut();
        // In password mode the code field is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.et_code).getVisibility());
        type(login, R.id.et_phone, mobile);
        tap(login, R.id.bt_login);
        // An empty password is caught locally, before any request is sent.
        assertEquals("请输入密码", toast());
        login(login, mobile, "abc123");
        assertTrue(login.isFinishing());
        assertTrue(AppUtil.isLogin());
        assertEquals(mobile, AppUtil.getUser().mobile);
    }

    /** J3, J4: phone checks, the 60 s lock and an empty code, then a login by SMS code. */
    @Test
    public void loginBySmsCodeWithPhoneChecksAndResendLock() {
        String mobile = newMobile();
        newUser(mobile);
        LoginActivity login = startLoggedOut();
        tap(login, R.id.tv_login_password_or_code);
        // Seven digits are rejected for length.
        type(login, R.id.et_phone, "1391234");
        tap(login, R.id.tv_code);
        assertEquals("请输入11位手机号", toast());
        // Eleven digits pass the length check but are refused as a format error.
        type(login, R.id.et_phone, "12912345678");
        tap(login, R.id.tv_code);
        assertEquals("手机号格式错误", toast());
        type(login, R.id.et_phone, mobile);
        tap(login, R.id.tv_code);
        // A code recorded by the backend shows that the request went out.
        waitFor(() -> backend.lastSmsCode(mobile) != null);
        // Halfway through the 60 s lock, the second tap must not resend, and the label shows the
        // remaining 30 s.
        idleFor(30000);
        tap(login, R.id.tv_code);
        assertEquals("30s后可重新获取", text(login, R.id.tv_code));
        // Once the other 30 s have passed, the label is back to its resend text.
        idleFor(30000);
        assertEquals("重新获取", text(login, R.id.tv_code));
        // The code field is still empty here.
        tap(login, R.id.bt_login);
        assertEquals("请输入验证码", toast());
        type(login, R.id.et_code, backend.lastSmsCode(mobile));
        tap(login, R.id.bt_login);
        waitForToast("登录成功");
        next(MainActivity.class);
        assertEquals(mobile, AppUtil.getUser().mobile);
    }

    /** J5: Login's agreement links show the service agreement (data 1) and the privacy policy (data 2). */
    @Test
    public void agreementTextsFromLogin() {
        LoginActivity login = startLoggedOut();
        tap(login, R.id.tv_server);
        ServerActivity server = next(ServerActivity.class);
        assertEquals("服务协议", text(server, R.id.tv_title));
        // Each screen's content must equal its string resource exactly.
        assertEquals(login.getString(R.string.server), text(server, R.id.tv_content));
        tap(login, R.id.tv_privacy);
        ServerActivity privacy = next(ServerActivity.class);
        assertEquals("隐私协议", text(privacy, R.id.tv_title));
        assertEquals(login.getString(R.string.privcay), text(privacy, R.id.tv_content));
    }

    /** J6, J7: sign-up with an SMS code, the password rules and an invite code, then a login. */
    @Test
    public void signUpWithPasswordRulesAndInviteCodeThenLogin() {
        String inviter = newUser(newMobile());
        // The inviter's user_no serves as the invite code.
        String inviteCode = api("centerPage/home", inviter).getAsJsonObject("data").get("user_no").getAsString();
        String mobile = newMobile();
        LoginActivity login = startLoggedOut();
        tap(login, R.id.tv_right);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_phone, mobile);
        tap(register, R.id.tv_code);
        waitForToast("发送成功");
        type(register, R.id.et_code, backend.lastSmsCode(mobile));
        type(register, R.id.et_code_invitation, inviteCode);
        // Each pair is a refused password and its toast: digits only, five characters, letters
        // only.
        String[][] rules = {{"123456", "密码不能为纯字母或纯数字"}, {"abc12", "至少输入6位密码"}, {"abcdef", "密码不能为纯字母或纯数字"}};
        for (String[] rule : rules) {
            type(register, R.id.et_password, rule[0]);
            tap(register, R.id.bt_register);
            assertEquals(rule[1], toast());
        }
        // Six characters mixing letters and digits pass every check.
        type(register, R.id.et_password, "abc123");
        tap(register, R.id.bt_register);
        waitForToast("注册成功！");
        assertTrue(register.isFinishing());
        login(login, mobile, "abc123");
        // The new user must be the first entry in the inviter's promotion list, compared by
        // user_no.
        assertEquals(AppUtil.getUser().user_no, api("spreadPage/home", inviter).getAsJsonObject("data")
                .getAsJsonArray("users").get(0).getAsJsonObject().get("user_no").getAsLong());
    }

    /** J8, J9: a forgotten password is reset by SMS code (a refused number may retry at once), and Login works with the new one. */
    @Test
    public void forgottenPasswordResetThenLogin() {
        String mobile = newMobile();
        newUser(mobile);
        LoginActivity login = startLoggedOut();
        tap(login, R.id.tv_get_password);
        GetPasswordActivity reset = next(GetPasswordActivity.class);
        // A fresh, unregistered number is refused by the server.
        type(reset, R.id.et_phone, newMobile());
        tap(reset, R.id.tv_code);
        waitForToast("该手机号未注册");
        // After only 1.5 s, the next request for the registered number must still go out, so a
        // refusal leaves no resend lock.
        idleFor(1500);
        type(reset, R.id.et_phone, mobile);
        tap(reset, R.id.tv_code);
        waitForToast("成功");
        type(reset, R.id.et_code, backend.lastSmsCode(mobile));
        type(reset, R.id.et_password, "new456");
        tap(reset, R.id.bt_get_password);
        waitForToast("操作成功，请登录");
        assertTrue(reset.isFinishing());
        login(login, mobile, "new456");
    }

    /** J48: sending the code keeps the session; the change says so and logs out; the new password logs in. */
    @Test
    public void changePasswordFromSettings() {
        String mobile = newMobile();
        MainActivity main = startLoggedIn(newUser(mobile));
        tap(openSettings(main), R.id.tv_update_password);
        UpdatePasswordActivity update = next(UpdatePasswordActivity.class);
        type(update, R.id.et_phone, mobile);
        tap(update, R.id.tv_code);
        waitForToast("发送成功");
        // Sending the code must leave the main screen open.
        assertFalse(main.isFinishing());
        type(update, R.id.et_code, backend.lastSmsCode(mobile));
        type(update, R.id.et_password, "new789");
        tap(update, R.id.bt_get_password);
        waitForToast("修改成功，请从新登录");
        assertTrue(update.isFinishing());
        // Success closes both screens and clears the stored login.
        assertTrue(main.isFinishing());
        assertFalse(AppUtil.isLogin());
        // next returns the Login that the logout opened.
        login(next(LoginActivity.class), mobile, "new789");
    }

    /** J51: Settings' logout dialog cancels or posts event 18, which clears the session and opens Login. */
    @Test
    public void logoutFromSettings() {
        MainActivity main = startLoggedIn(newUser(newMobile()));
        SettingsActivity settings = openSettings(main);
        tap(settings, R.id.bt_logout);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定退出？", text(dialog, R.id.tv_content));
        // bt_left cancels, so the session must remain.
        click(dialog.findViewById(R.id.bt_left));
        assertTrue(AppUtil.isLogin());
        tap(settings, R.id.bt_logout);
        // bt_right confirms. The stored user is then cleared, which is checked below through
        // USER_INFO.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_right));
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(AppUtil.isLogin());
        assertEquals("", SPUtils.getString("USER_INFO", ""));
    }

    /** J2, OkGoUtil 1005: a session the server refuses on resume logs out to Login. */
    @Test
    public void refusedSessionOnResumeLogsOut() {
        MainActivity main = startLoggedIn(newUser(newMobile()));
        // Replaces the token with a value the server refuses.
        SPUtils.putString("token", "expired");
        resume(main);
        // The refused session shows this toast, then Login opens and the main screen closes.
        waitForToast("您的登录已失效，请重新登录");
        next(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.getString("USER_INFO", ""));
    }
}
