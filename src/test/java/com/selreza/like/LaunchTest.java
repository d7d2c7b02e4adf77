/*
 * Starts the app from SplashActivity and checks where it routes by what is stored: no token leads
 * to Login, whose login with the seed account opens Main. A valid token opens Main with the user
 * info saved. A refused token wipes the stored data and opens Login.
 */
package com.selreza.like;

import android.widget.EditText;

import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MainActivity;
import com.selreza.like.activity.SplashActivity;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: the launcher routes by the stored session. */
public class LaunchTest extends AppTest {
    /** What the README's start runs: the launcher opens Login, and the seed account's login opens Main. */
    @Test
    public void launcherWithoutTokenOpensLoginThenMain() {
        // With no stored token the splash starts Login right away and finishes itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(splash.isFinishing());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        // The seed account's number and the shared test password.
        click(login.findViewById(R.id.bt_login));
        // Login finishes only after a successful reply, so this waits for the backend's answer.
        waitFor(login::isFinishing);
        next(MainActivity.class);
    }

    @Test
    public void storedTokenLoadsTheUserAndOpensMain() {
        startLoggedIn(newUser(newMobile()));
        // The user info saved after the token check includes the token.
        assertTrue(SPUtils.getString("USER_INFO", "").contains("\"token\""));
    }

    @Test
    public void refusedTokenClearsTheStoreAndOpensLogin() {
        // A token the backend refuses.
        SPUtils.putString("token", "no-such-token");
        // A second, unrelated key shows that a refused token clears the whole store, not just the
        // token.
        SPUtils.putString("old_search", "[\"x\"]");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Same timing as startLoggedIn: the splash delay, then the token check's reply.
        idleFor(2000);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(LoginActivity.class);
        assertFalse(AppUtil.isLogin());
        assertEquals("", SPUtils.getString("old_search", ""));
    }
}
