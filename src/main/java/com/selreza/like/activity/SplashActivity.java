/*
 * Picks the first real screen at start-up. Without a login it goes straight to LoginActivity. With
 * one it waits two seconds and fetches the user's home data. On success it stores the raw reply
 * under "USER_INFO", posts a CustomEvent and opens MainActivity; on any error it wipes SPUtils and
 * opens LoginActivity. Every path finishes the splash, so back never returns to it.
 */
package com.selreza.like.activity;

import android.os.CountDownTimer;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends BaseActivity {
    @Override
    protected int getStatusBarMode() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_splash;
    }

    @Override
    protected void initViews() {
        if (AppUtil.isLogin()) {
            // The interval equals the total, so onTick does no work and only onFinish matters.
            CountDownTimer countDownTimer = new CountDownTimer(2000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    requestUserInfo();
                }
            };
            countDownTimer.start();
        } else {
            openActivity(LoginActivity.class);
            finish();
        }

    }

    private void requestUserInfo() {
        OkGoUtil.post(this, "https://www.app-service.example/api-service/centerPage/home", this, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("用户信息：" + response);
                SPUtils.putString("USER_INFO", response);
                //发送消息
                EventBus.getDefault().post(new CustomEvent(2, "获取用户信息成功"));
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(int resultCode, String msg) {
                // Every saved preference is removed, not only the user info.
                SPUtils.clear();
                openActivity(LoginActivity.class);
                finish();
            }
        });
    }

}
