/*
 * Password reset by SMS code. sendSmsCode validates the phone number, starts a sixty-second
 * lockout and asks the server to send a code. submitPasswordReset then posts the code with the new
 * password. countdownSeconds acts as the lock: while it is nonzero, another send is blocked, and
 * onFinish or a code-300 error resets it. A successful reset posts CustomEvent code 18 and closes
 * the screen.
 */
package com.selreza.like.activity.mine;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdatePasswordActivity extends BaseActivity {

    @OnClick({R.id.bt_get_password, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                sendSmsCode();
                break;
            case R.id.bt_get_password:
                submitPasswordReset();
                break;
        }
    }

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.bt_get_password)
    TextView bt_get_password;
    /**
     * Zero means a new code may be requested. Otherwise it holds the whole seconds left.
     */
    private int countdownSeconds = 0;
    private CountDownTimer countDownTimer;

    private void startCountDown() {
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 59400 ms shows 59s.
                countdownSeconds = (int) (millisUntilFinished / 1000);
                tv_code.setText(countdownSeconds + "s后可重新获取");
            }

            @Override
            public void onFinish() {
                countdownSeconds = 0;
                tv_code.setText("重新获取");
            }
        }.start();
    }

    private void sendSmsCode() {
        if (countdownSeconds != 0) {
            return;
        }
        String phoneNum = et_phone.getText().toString().trim();
        // Only the minimum length is checked, so twelve digits pass here. The first two characters
        // are tested next.
        if (phoneNum.length() < 11) {
            ToastUtil.showError("请输入11位手机号");
            return;
        }
        // 手机号须以1开头，且第二位不能是0、1、2
        String second = phoneNum.substring(1, 2);
        String first = phoneNum.substring(0, 1);
        // For example, a number starting 13 passes, while one starting 12 or 2 is rejected.
        if (!first.equals("1") || second.equals("0") || second.equals("1") || second.equals("2")) {
            ToastUtil.showError("手机号格式错误");
            return;
        }
        // The lockout is set before the request goes out, so repeated taps during the request stop
        // at the check at the top.
        countdownSeconds = 60;
        tv_code.setText(countdownSeconds + "s后可重新获取");
        startCountDown();
        Map<String, Object> m = new HashMap<>();
        m.put("mobile", phoneNum);
        OkGoUtil.postWithParamsAndTag(this, "https://www.app.example/api-service/resetPage/sendSms", this, m, new Gson().toJson(m), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showSuccess("发送成功");
            }

            @Override
            public void onError(int code, String message) {
                // Only server code 300 releases the lockout early: its message is shown and the
                // timer is cancelled. Any other error leaves the countdown running.
                if (code == 300) {
                    ToastUtil.showError(message);
                    countDownTimer.cancel();
                    tv_code.setText("重新获取");
                    countdownSeconds = 0;
                }
            }
        });
    }

    /**
     * The phone field is not sent. Only authCode and password go in the body, and each must be
     * non-empty after trimming.
     */
    public void submitPasswordReset() {
        String forgetCode = et_code.getText().toString().trim();
        String forgetPassword = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(forgetCode)) {
            ToastUtil.showError("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(forgetPassword)) {
            ToastUtil.showError("请输入密码");
            return;
        }
        progressDialog.setMessage("提交中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, Object> m = new HashMap<>();
        m.put("authCode", forgetCode);
        m.put("password", forgetPassword);
        OkGoUtil.postWithParamsAndTag(this, "https://www.app.example/api-service/resetPage/resetPassword", this, m, new Gson().toJson(m), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                progressDialog.dismiss();
                L.log("改/找密：" + json);
                ToastUtil.showSuccess("修改成功，请从新登录");
                // Code 18 matches the event that the settings screen posts when logout is
                // confirmed.
                EventBus.getDefault().post(new CustomEvent(18, null));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_update_password;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "修改密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever requested. Cancelling it stops onTick from
        // writing to tv_code after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
