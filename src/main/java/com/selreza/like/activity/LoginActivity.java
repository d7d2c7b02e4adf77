/*
 * Signs a user in with a phone number and either an SMS code or a password, then stores the
 * returned token and user JSON and opens MainActivity. loginMode picks the visible input field and
 * the endpoint that login posts to, and toggleLoginMode flips it. countdownSeconds is shared by
 * sendSmsCode and the timer from startCountdown, and blocks repeat code requests while it is
 * nonzero. Every tappable view goes through onViewClicked, which switches on the view id.
 */
package com.selreza.like.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.activity.mine.GetPasswordActivity;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.model.UserModel;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.SPUtils;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_login_password_or_code)
    TextView tv_login_password_or_code;
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    @BindView(R.id.tv_get_password)
    TextView tv_get_password;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.tv_server)
    TextView tv_server;
    /**
     * A new timer is made on each accepted code request. onDestroy cancels it, and so does the
     * code-300 error path.
     */
    private CountDownTimer countDownTimer;
    private int loginMode = 1; // 1是验证码登录，2是密码登录。
    /**
     * Also works as the send lock: sendSmsCode returns at once while this is nonzero, and only
     * onFinish or the code-300 error sets it back to 0.
     */
    private int countdownSeconds = 0; // 倒计时时间

    // 开始倒计时
    private void startCountdown() {
        // 60,000 ms in all, ticking every 1,000 ms. onTick truncates, so 59,400 ms left shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds = (int) (millisUntilFinished / 1000);
                tv_code.setText(countdownSeconds + "s后可重新获取");
            }

            @Override
            public void onFinish() {
                // Resetting to 0 releases the lock, so the next tap on tv_code sends a new
                // request.
                countdownSeconds = 0;
                tv_code.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_login;
    }

    @Override
    protected void initViews() {
        setupTitleBar(R.drawable.title_close, "", "登录", "注册", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RegisterActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // Set to 1 only so the toggle below flips it to 2. The screen therefore opens in password
        // mode, with the password field shown and empty.
        loginMode = 1;
        toggleLoginMode();
    }

    private void sendSmsCode() {
        // A countdown is still running, so the tap is ignored without any message.
        if (countdownSeconds != 0) {
            return;
        }
        String phone = et_phone.getText().toString().trim();
        // Only a minimum length is checked, so longer input passes. It also makes the substring
        // calls below safe.
        if (phone.length() < 11) {
            ToastUtil.showWarning("请输入11位手机号");
            return;
        }
        // The first digit must be 1 and the second must not be 0, 1 or 2. For example, 13912345678
        // passes, while 12912345678 and 23912345678 are rejected.
        String number = phone.substring(1, 2);
        if (!phone.substring(0, 1).equals("1") || number.equals("0")
                || number.equals("1") || number.equals("2")) {
            ToastUtil.showWarning("手机号格式错误");
            return;
        }
        // The lock and the label are set before the request goes out, so taps while it is in
        // flight are ignored. The timer's ticks then take over the label.
        countdownSeconds = 60;
        tv_code.setText(countdownSeconds + "s后可重新获取");
        startCountdown();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        // Success needs no action here, because the countdown just runs to its end.
        OkGoUtil.postWithParamsAndTag(this, "https://www.app-host.example/api-service/loginPage/sendSms", this, paramsMap, new Gson().toJson(paramsMap), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(int code, String text) {
                // Only code 300 shows the server's text, stops the timer and clears the lock
                // value. Other errors leave the countdown running.
                if (code == 300) {
                    ToastUtil.showWarning(text);
                    countDownTimer.cancel();
                    tv_code.setText("重新获取");
                    countdownSeconds = 0;
                }
            }
        });
    }

    // 登录
    private void login() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // These are the same phone rules as in sendSmsCode, checked again because login can run
        // without a code ever being requested.
        if (phone.length() < 11) {
            ToastUtil.showWarning("请输入11位手机号");
            return;
        }
        String number = phone.substring(1, 2);
        if (!phone.substring(0, 1).equals("1") || number.equals("0")
                || number.equals("1") || number.equals("2")) {
            ToastUtil.showWarning("手机号格式错误");
            return;
        }
        if (loginMode == 1 && TextUtils.isEmpty(code)) {
            ToastUtil.showWarning("请输入验证码");
            return;
        }
        if (loginMode == 2 && TextUtils.isEmpty(password)) {
            ToastUtil.showWarning("请输入密码");
            return;
        }
        // The dialog can't be cancelled, so each callback below must dismiss it.
        progressDialog.setMessage("登录中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // All three values are sent in either mode. The field hidden in the current mode keeps
        // whatever text it had when it was hidden.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("authCode", code);
        paramsMap.put("mobile", phone);
        paramsMap.put("password", password);
        String jsonString = new Gson().toJson(paramsMap);
        // Mode 1 posts to the quick-login endpoint and mode 2 to the password endpoint.
        String apiUrl = loginMode == 1 ? "https://www.app-host.example/api-service/loginPage/quickLogin"
                : "https://www.app-host.example/api-service/loginPage/doLogin";
        OkGoUtil.postWithParamsAndTag(this, apiUrl, this, paramsMap, jsonString, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                ToastUtil.showSuccess("登录成功");
                // The token goes under "token" and the raw response under USER_INFO. finish()
                // takes the login screen off the back stack.
                UserModel model = new Gson().fromJson(response, new TypeToken<UserModel>() {}.getType());
                SPUtils.putString("token", model.token);
                SPUtils.putString("USER_INFO", response);
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(int code, String text) {
                // Only the dialog is closed, so the typed values stay for another try.
                progressDialog.dismiss();
            }
        });
    }

    // 修改登录方式
    private void toggleLoginMode() {
        // The mode is flipped first and then applied. Each branch clears only the field it
        // reveals.
        loginMode = loginMode == 1 ? 2 : 1;
        switch (loginMode) {
            case 1:
                tv_login_password_or_code.setText("帐号密码登录");
                tv_login_type.setText("手机快捷登录");
                tv_code.setVisibility(View.VISIBLE);
                et_password.setVisibility(View.GONE);
                et_code.setVisibility(View.VISIBLE);
                et_code.setText("");
                break;
            case 2:
                tv_login_password_or_code.setText("手机快捷登录");
                tv_login_type.setText("账号密码登录");
                tv_code.setVisibility(View.GONE);
                et_password.setVisibility(View.VISIBLE);
                et_code.setVisibility(View.GONE);
                et_password.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null if no code was ever requested. Cancelling keeps ticks from writing to
        // tv_code after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tv_code, R.id.tv_login_password_or_code, R.id.bt_login, R.id.tv_get_password
            , R.id.tv_privacy, R.id.tv_server})
    public void onViewClicked(View view) {
        // tv_server and tv_privacy open the same ServerActivity, told apart by "data" set to 1 or
        // 2.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_server:
                bundle.putInt("data", 1);
                startActivity(ServerActivity.class, bundle);
                break;
            case R.id.tv_privacy:
                bundle.putInt("data", 2);
                startActivity(ServerActivity.class, bundle);
                break;
            case R.id.tv_get_password:
                openActivity(GetPasswordActivity.class);
                break;
            case R.id.tv_code:
                sendSmsCode();
                break;
            case R.id.tv_login_password_or_code:
                toggleLoginMode();
                break;
            case R.id.bt_login:
                login();
                break;
        }
    }
}
