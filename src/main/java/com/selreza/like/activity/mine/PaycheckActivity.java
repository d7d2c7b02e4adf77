/*
 * Runs the recharge flow: it shows the user's balance and coin count, loads recharge options from
 * the server into a three-column grid, and pays for the chosen one through Alipay. Submitting
 * posts the chosen option's price and id, then passes the returned order string to Alipay's
 * PayTask on a worker thread. mHandler brings the result back to the main thread, closes the
 * progress dialog, shows a toast and posts a type 1 CustomEvent. selectedPosition ties the grid,
 * the highlighting and submitRecharge together, and a type 2 event refreshes the balance labels.
 */
package com.selreza.like.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.PayTypeDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.GoodsModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.AuthResult;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.PayResult;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PaycheckActivity extends BaseActivity {

    /**
     * These values tell apart the messages sent to mHandler; MSG_PAY is sent after each payment
     * attempt.
     */
    private static final int MSG_PAY = 1;
    private static final int MSG_AUTH = 2;

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_set_pay_type)
    TextView tv_set_pay_type;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;

    private PayTypeDialog payTypeDialog;

    private int payType = 0;
    private List<GoodsModel> goodsList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Index into goodsList of the chosen option, or -1 when nothing is chosen; submitRecharge will
     * not start while it is -1.
     */
    private int selectedPosition = -1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY:
                    progressDialog.dismiss();
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // The status is read from the map that Alipay returned, which was wrapped in
                    // PayResult just above.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showError("支付成功");
                        EventBus.getDefault().post(new CustomEvent(1, null));
                    } else {
                        ToastUtil.showNormal("支付失败：" + payResult);
                    }
                    // A type 1 event is posted after every payment attempt, whatever the outcome,
                    // so listeners refresh even after a failure.
                    EventBus.getDefault().post(new CustomEvent(1, null));
                    break;
                case MSG_AUTH:
                    progressDialog.dismiss();
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus2 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus2, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showError("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showNormal("授权失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        // Both labels read the shared user from AppUtil, so running initData again after that user
        // changes redraws them.
        tv_money.setText("余额：￥" + AppUtil.getUser().blance + "元");
        tv_gold.setText("星币：" + AppUtil.getUser().money + "个");

        // The payment label is set to Alipay, which matches the ALIPAY_APP type that
        // submitRecharge sends.
        payType = 2;
        tv_set_pay_type.setText("支付宝");
    }

    @OnClick({R.id.tv_set_pay_type, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                submitRecharge();
                break;
        }
    }

    /**
     * 支付
     *
     * @param payInfo
     */
    private void startAlipay(String payInfo) {
        // payV2 blocks until the payment flow ends, so it runs on its own thread and reports back
        // only through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaycheckActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                // The raw result map travels as msg.obj, and the MSG_PAY branch casts it back to a
                // Map of strings.
                Message msg = new Message();
                msg.what = MSG_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void submitRecharge() {
        if (selectedPosition == -1) {
            ToastUtil.showSuccess("请选择金额");
            return;
        }

        GoodsModel goodsModel = goodsList.get(selectedPosition);

        // The dialog cannot be cancelled and stays open through both the server call and the
        // Alipay flow. It closes on a request error or when mHandler receives the payment result.
        progressDialog.setMessage("...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The body becomes JSON with money, id and type keys. For example, an option priced 30
        // with id 5 produces money 30, id 5 and type ALIPAY_APP, with key order left to the
        // HashMap.
        Map<String, Object> map = new HashMap<>(12);
        map.put("money", goodsModel.price);
        map.put("id", goodsModel.id);
        map.put("type", "ALIPAY_APP");
        Gson gson = new Gson();
        String params = gson.toJson(map);
        OkGoUtil.postWithParamsAndTag(super.context, "https://www.service-host.example/api-service/rechargePage/pay", this, null, params, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.log("充值：" + data);
                // The server's response string is handed to Alipay unchanged as the order info.
                startAlipay(data);
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "充值");

        adapter = new CommonAdapter<GoodsModel>(super.context, R.layout.item_paycheck, goodsList) {
            @Override
            protected void convert(ViewHolder holder, GoodsModel bean, int position) {
                holder.setText(R.id.tv_money, bean.price + "元");
                holder.itemView.setSelected(selectedPosition == position);
                if (selectedPosition == position) {
                    holder.setTextColorRes(R.id.tv_money, R.color.white);
                } else {
                    holder.setTextColorRes(R.id.tv_money, R.color.text1);
                }
            }
        };
        view_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // notifyDataSetChanged redraws every row, so the old highlight clears as the new
                // one appears.
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Three columns: seven options are laid out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(
                super.context, 3);
        view_recycler.setLayoutManager(layoutManager);

        // Options are requested only after the adapter exists, because the callback fills
        // goodsList and notifies that adapter.
        initListeners();
    }

    @Override
    protected void initListeners() {
        OkGoUtil.post(super.context, "https://www.service-host.example/api-service/rechargePage/info", this, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.log("充值列表：" + data);
                try {
                    JSONObject object = new JSONObject(data);
                    Gson gson = new Gson();
                    // The response's price field holds a JSON array of options. If it parses to
                    // null, the current list is kept.
                    List<GoodsModel> list = gson.fromJson(object.optString("price"),
                            new TypeToken<List<GoodsModel>>() {
                            }.getType());
                    if (list != null) {
                        // Clearing and refilling keeps the same list instance the adapter was
                        // built on, so the adapter sees the new data.
                        goodsList.clear();
                        goodsList.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, and the grid stays as it
                    // was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    @Override
    protected void handleEvent(CustomEvent event) {
        // Type 2 events re-read the user into the balance labels; other types are ignored.
        switch (event.type) {
            case 2:
                initData();
                break;
        }
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_paycheck;
    }
}
