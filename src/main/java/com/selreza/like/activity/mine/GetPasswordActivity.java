/*
 * Resets a password with an SMS code in two steps. The code button validates the phone number,
 * starts a 60-second countdown and requests the SMS; the countdown field also serves as the guard
 * that blocks another send while it is nonzero. The reset button checks that code and password are
 * filled and posts them, closing the screen on success. The timer is cancelled when an error with
 * code 300 arrives or when the activity is destroyed.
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
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class GetPasswordActivity extends BaseActivity {

  @BindView(R.id.tv_code)
  TextView tv_code;
  @BindView(R.id.bt_get_password)
  TextView bt_get_password;
  @BindView(R.id.et_phone)
  EditText et_phone;
  @BindView(R.id.et_code)
  EditText et_code;
  @BindView(R.id.et_password)
  EditText et_password;

  /**
   * Seconds left before another code may be requested; 0 means sending is allowed. Set to 60
   * before the request, updated by each tick and reset to 0 by onFinish or a code-300 error.
   */
  private int countdown = 0;
  /**
   * Replaced on each send; cancelled in onDestroy and on a code-300 error.
   */
  private CountDownTimer countDownTimer;


  private void startCountdown() {
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Whole seconds left, rounded down: 42300 ms left shows 42.
        countdown = (int) (millisUntilFinished / 1000);
        tv_code.setText(countdown + "s后可重新获取");
      }

      @Override
      public void onFinish() {
        countdown = 0;
        tv_code.setText("重新获取");
      }
    }.start();
  }

  /**
   * 提交密码
   */
  public void resetPassword() {
    String code = et_code.getText().toString().trim();
    String password = et_password.getText().toString().trim();
    if (TextUtils.isEmpty(code)) {
      ToastUtil.showWarning("请输入验证码");
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ToastUtil.showWarning("请输入密码");
      return;
    }
    progressDialog.setMessage("提交中...");
    progressDialog.setCancelable(false);
    progressDialog.show();
    Map<String, Object> params = new HashMap<>();
    params.put("authCode", code);
    params.put("password", password);
    String json = new Gson().toJson(params);
    OkGoUtil.postWithParamsAndTag(this, "https://www.service.example/api-service/resetPage/resetPassword", this, params, json, new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        progressDialog.dismiss();
        L.log("改/找密：" + response);
        ToastUtil.showSuccess("操作成功，请登录");
        finish();
      }

      @Override
      public void onError(int code, String msg) {
        progressDialog.dismiss();
      }
    });
  }

  @Override
  protected int getStatusBarMode() {
    return 2;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.at_get_password;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops ticks from writing to tv_code after the screen is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @OnClick({R.id.tv_code, R.id.bt_get_password})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_code:
        sendSmsCode();
        break;
      case R.id.bt_get_password:
        resetPassword();
        break;
    }
  }

  // 没有验证码或者是重新获取的验证码，都是调用发送验证码的接口
  private void sendSmsCode() {
    // A nonzero countdown means a code was sent or is being sent, so the tap does nothing.
    if (countdown != 0) {
      return;
    }
    String phone = et_phone.getText().toString().trim();

    // Only a minimum length is checked; longer input is not rejected here.
    if (phone.length() < 11) {
      ToastUtil.showWarning("请输入11位手机号");
      return;
    }
    String firstDigit = phone.substring(0, 1);//第一位为1
    String secondDigit = phone.substring(1, 2);//第二位不为012
    // Example: a number starting "15" passes, while one starting "12" or "25" is refused.
    if (!firstDigit.equals("1") || secondDigit.equals("0") || secondDigit.equals("1") || secondDigit.equals("2")) {
      ToastUtil.showWarning("手机号格式错误");
      return;
    }

    // Setting countdown before posting means a second tap during the call already returns at the
    // guard.
    countdown = 60;//先拉起倒计时再调接口
    tv_code.setText(countdown + "s后可重新获取");
    startCountdown();

    Map<String, Object> params = new HashMap<>();
    params.put("mobile", phone);

    // 发送验证码
    OkGoUtil.postWithParamsAndTag(this, "https://www.service.example/api-service/resetPage/sendSms", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
      @Override
      public void onSuccess(String response) {
        ToastUtil.showSuccess("成功");
      }

      @Override
      public void onError(int code, String msg) {
        // Only code 300 shows the message and allows an immediate retry: the timer stops, so its
        // ticks no longer set the countdown again.
        if (code == 300) {
          ToastUtil.showWarning(msg);
          // countDownTimer is non-null here because startCountdown ran before the request was
          // posted.
          countDownTimer.cancel();
          tv_code.setText("重新获取");
          countdown = 0;
        }
      }
    });
  }

  @Override
  protected void initViews() {
    setTitleWithLeft(R.drawable.title_close, "", "忘记密码");
  }
}
