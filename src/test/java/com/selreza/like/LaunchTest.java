package com.selreza.like;

import com.selreza.like.activity.LoginActivity;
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
    @Test
    public void launcherWithoutTokenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedTokenLoadsTheUserAndOpensMain() {
        startLoggedIn(newUser(newMobile()));
        assertTrue(SPUtils.getString2("USER_INFO", "").contains("\"token\""));
    }

    @Test
    public void refusedTokenClearsTheStoreAndOpensLogin() {
        SPUtils.putString("token", "no-such-token");
        SPUtils.putString("old_search", "[\"x\"]");
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(2000);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(LoginActivity.class);
        assertFalse(AppUtil.isLogin());
        assertEquals("", SPUtils.getString2("old_search", ""));
    }
}
