/*
 * Runs a shake-to-find-a-task screen. initViews freezes the GIF and installs a shake callback that
 * stops listening, vibrates, plays the GIF and calls initListeners, which posts an empty form to
 * the server. A reply with a "task" object becomes a TaskModel, and initOther shows it and waits
 * two seconds before listening again. Any other reply, or an error, shows the idle prompt and
 * listens at once. The listener is also registered in onResume and unregistered in onPause, and
 * onDestroy stops the timer and the GIF.
 */
package com.selreza.like.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.constant.StaticClass;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ShakeListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ShakeActivity extends BaseActivity {


    @Override
    protected int getStatusBarMode() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_shake;
    }

    @BindView(R.id.tv_shake)
    TextView tv_shake;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_order)
    TextView tv_order;

    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.ll_task)
    View ll_task;

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    @BindView(R.id.iv_shake)
    GifImageView iv_shake;

    /**
     * Taken from iv_shake's drawable in initViews; every later start and stop of the animation
     * goes through this reference.
     */
    private GifDrawable gifDrawable;

    private ShakeListener shakeListener;//摇一摇监听器
    private Vibrator vibrator;

    /**
     * Set by each successful shake reply, possibly to null. initOther reads it, and so does the
     * ll_task click, which is only shown after initOther has filled the card.
     */
    private TaskModel task;
    private CountDownTimer countDownTimer;//计时器

    /**
     * Idle state: the shake prompt is visible and the task card is hidden until a search returns a
     * task.
     */
    @Override
    protected void initData() {
        tv_shake.setVisibility(View.VISIBLE);
        tv_tip.setText("为您找到适合您的项目");
        ll_task.setVisibility(View.GONE);
    }

    /**
     * Cancelling the timer keeps its onFinish from registering the shake listener after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the sensor listener is inactive while the screen is in the
        // background.
        shakeListener.unregister();//取消注册
    }

    @Override
    protected void onResume() {
        super.onResume();
        shakeListener.register();//注册监听器
    }

    @OnClick({R.id.tv_left, R.id.ll_task})
    public void onViewClicked(View view) {
        // Claiming a task needs a login; without one LoginActivity opens and nothing else happens.
        // Otherwise the task's fb_id goes to TaskDetailActivity under the key "fbId".
        if (view.getId() == R.id.ll_task) {//领取任务
            if (!AppUtil.isLogin()) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("fbId", task.fb_id);
            startActivity(TaskDetailActivity.class, bundle);
        }
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        // Fetched once; the shake callback uses it for each shake.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        gifDrawable = (GifDrawable) iv_shake.getDrawable();
        // Stopped at once so the animation plays only while a search is running.
        gifDrawable.stop();
        shakeListener = new ShakeListener(this);//创建摇一摇监听器
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListenerCallBack() {
            @Override
            public void onShake() {
                // Unregistered first so that further shaking during the vibration and the request
                // cannot start a second request. The reply handlers register it again.
                shakeListener.unregister();//取消注册
                vibrator.vibrate(500);//震动
                tv_shake.setVisibility(View.GONE);
                tv_tip.setText("任务等待中...");
                ll_task.setVisibility(View.GONE);
                // Five loops limit the animation if the reply is slow; both reply handlers stop it
                // sooner.
                gifDrawable.setLoopCount(5);
                gifDrawable.start();
                initListeners();
            }
        });
    }

    @Override
    protected void initOther() {
        tv_shake.setVisibility(View.VISIBLE);
        tv_tip.setText("为您找到适合您的项目");
        ll_task.setVisibility(View.VISIBLE);
        tv_title.setText(task.title);
        tv_price.setText("赏" + task.price + "元");
        tv_order.setText("NO：" + task.fb_id);
        // The subtraction runs before the string joins. For example, num_total 10 and num_undone 3
        // give "7人已赚.剩余3份".
        tv_number.setText(task.num_total - task.num_undone + "人已赚" + "." + "剩余" + task.num_undone + "份");
        iv_pic.setImageResource(StaticClass.getTaskTypeIcon(task.type));
        //启动计时器
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                shakeListener.register();//开启注册
            }
        };
        // Listening resumes only after 2000 ms, so a phone still moving from the last shake does
        // not replace the card at once. onTick is empty because only the end matters.
        countDownTimer.start();

    }

    /**
     * Sends one request with an empty parameter map. Both reply handlers stop the GIF, and both
     * end with the listener registered again, either directly or after initOther's delay.
     */
    @Override
    protected void initListeners() {
        //摇一摇请求服务器，获取任务
        OkGoUtil.postWithParams(context, "https://www.app-service.example/api-service/shakePage/shake", this, new HashMap<>(),
                new OkGoUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        L.log("摇一摇：" + response);
                        gifDrawable.stop();
                        try {
                            // A missing "task" key gives an empty string, which Gson turns into
                            // null, so that case ends in the else branch below.
                            String taskJson = new JSONObject(response).optString("task");
                            task = new Gson().fromJson(taskJson, new TypeToken<TaskModel>() {
                            }.getType());
                            if (task != null) {
                                initOther();
                            } else {
                                // No task: listen again at once and show the idle prompt. The task
                                // card stays hidden, as the shake callback left it.
                                shakeListener.register();//开启注册
                                tv_shake.setVisibility(View.VISIBLE);
                                tv_tip.setText("为您找到适合您的项目");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is treated like a request error, so the screen is
                            // reset the same way.
                            e.printStackTrace();
                            onError(0, response);
                        }
                    }

                    @Override
                    public void onError(int resultCode, String msg) {
                        // The wait ends: the animation stops and a shake searches again.
                        gifDrawable.stop();
                        shakeListener.register();//开启注册
                        tv_shake.setVisibility(View.VISIBLE);
                        tv_tip.setText("为您找到适合您的项目");
                    }
                });
    }
}
