/*
 * Registers an account by phone number in two steps: request an SMS code, then submit code,
 * password and an optional invite code. sendSmsCode and the CountDownTimer share countdownSeconds.
 * A nonzero value blocks another request until the 60-second timer reaches onFinish and resets it
 * to 0. submitRegister repeats the phone checks, checks code and password, and posts the sign-up
 * with a non-cancelable dialog. It closes the screen on success. onDestroy cancels any running
 * timer.
 */
package com.selreza.like.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code_invitation)
    EditText et_code_invitation;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.bt_register)
    Button bt_register;

    private CountDownTimer countDownTimer;
    /**
     * 0 means a code may be requested; any other value is the seconds left and makes sendSmsCode
     * return early.
     */
    private int countdownSeconds = 0;
    private void startCountDown() {
        // Runs 60000 ms and ticks every 1000 ms; each tick shows the whole seconds left, e.g.
        // 42500 ms remaining gives 42.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds = (int) (millisUntilFinished / 1000);
                tv_code.setText(countdownSeconds + "s后可重新获取");
            }

            @Override
            public void onFinish() {
                // Resetting to 0 is what allows the next tap on tv_code to send again.
                countdownSeconds = 0;
                tv_code.setText("重新获取");
            }
        }.start();
    }
    private void sendSmsCode() {
        if(countdownSeconds != 0){
            return;
        }

        final String phone = et_phone.getText().toString().trim();
        // Only a minimum length of 11 is enforced; this also guarantees the substrings below stay
        // in range.
        if (phone.length() < 11) {
            ToastUtil.showNormal("请输入11位手机号");
            return;
        }
        // The number must start with 1 and its second character must not be 0, 1 or 2, e.g. "13…"
        // passes and "12…" is rejected.
        String two_num = phone.substring(1, 2);
        String one_num = phone.substring(0, 1);
        if (!one_num.equals("1") || two_num.equals("0") || two_num.equals("1") || two_num.equals("2")) {
            ToastUtil.showNormal("手机号格式错误");
            return;
        }

        // The cooldown is set before the request goes out, so taps during the request are ignored
        // even if sending later fails.
        countdownSeconds = 60;
        tv_code.setText(countdownSeconds + "s后可重新获取");
        startCountDown();

        Map<String,Object> map = new HashMap<>();
        map.put("mobile",phone);
        OkGoUtil.postWithParamsAndTag(this, "https://api.example/api-service/signUpPage/sendSms", this, map, new Gson().toJson(map), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showError("发送成功");
            }

            // A failed send is ignored here, and the 60-second cooldown keeps running.
            @Override
            public void onError(int errorCode, String error) {

            }
        });
    }
    private void submitRegister() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        String codeInvitation = et_code_invitation.getText().toString().trim();

        // Same phone rules as in sendSmsCode, checked again because the field can change after the
        // code was sent.
        if (phone.length() < 11) {
            ToastUtil.showNormal("请输入11位手机号");
            return;
        }
        String two_num = phone.substring(1, 2);
        String one_num = phone.substring(0, 1);
        if (!one_num.equals("1") || two_num.equals("0") || two_num.equals("1") || two_num.equals("2")) {
            ToastUtil.showNormal("手机号格式错误");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showNormal("请输入验证码");
            return;
        }
        if (code.length() < 4) {
            ToastUtil.showNormal("请输入正确的验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showNormal("请输入密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showNormal("至少输入6位密码");
            return;
        }
        // Besides a minimum of 6 characters, passwords that AppUtil reports as all letters or all
        // digits are refused.
        if (AppUtil.isPureLetters(password) || AppUtil.isPureNumbers(password)) {
            ToastUtil.showNormal("密码不能为纯字母或纯数字");
            return;
        }

        Map<String,Object> map = new HashMap<>();
        map.put("authCode",code);
        map.put("mobile",phone);
        map.put("password",password);
        // gender is always sent as "MR"; inviteCode is added only when the field is not blank.
        map.put("gender","MR");
        if(!TextUtils.isEmpty(codeInvitation)){
            map.put("inviteCode", codeInvitation);
        }

        super.progressDialog.setMessage("注册中...");
        // The dialog cannot be dismissed by the user while the request runs; both callbacks
        // dismiss it.
        super.progressDialog.setCancelable(false);
        super.progressDialog.show();
        OkGoUtil.postWithParamsAndTag(super.context, "https://api.example/api-service/signUpPage/signUp", this, map, new Gson().toJson(map), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {

                L.log("注册：" + data);
                progressDialog.dismiss();
                ToastUtil.showError("注册成功！");
                // On success the screen closes, returning to whatever started it.
                finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_register;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close,"","注册");
    }

    @OnClick({R.id.tv_code, R.id.bt_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendSmsCode();
                break;
            case R.id.bt_register:
                submitRegister();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tv_code after the activity is gone.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
