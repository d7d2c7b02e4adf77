package com.selreza.like;

import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {
    @Test
    public void launcherWithoutTokenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
