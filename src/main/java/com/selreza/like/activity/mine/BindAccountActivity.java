/*
 * Binds a payout account: the user picks WeChat or Alipay in a PayTypeDialog, types the account,
 * and submit posts both to the bind endpoint. accountType is written by the dialog callbacks and
 * read by bindAccount when it builds the request. A successful reply posts a type-3 CustomEvent on
 * EventBus and opens a dialog that either closes the screen or keeps it open for another binding.
 */
package com.selreza.like.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.CustomDialog;
import com.selreza.like.dialog.PayTypeDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.PayTypeSelectClickListener;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindAccountActivity extends BaseActivity {

    @BindView(R.id.tv_account_type)
    TextView tv_account_type;
    @BindView(R.id.et_account)
    EditText et_account;
    /**
     * Created on the first tap and reused, so its callbacks keep writing to this activity's
     * fields.
     */
    private PayTypeDialog payTypeDialog;
    // 1 = WeChat, 2 = Alipay
    private int accountType=1;

    @Override
    protected int getStatusBarMode(){
        return 2;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.at_bind_account;
    }

    @Override
    protected void initViews(){
        setTitleWithLeft(R.drawable.title_close,"","绑定账户");
    }
    @OnClick({R.id.tv_account_type, R.id.bt_submit})
    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.tv_account_type:
                if(payTypeDialog==null){
                    payTypeDialog=new PayTypeDialog(context, "选择账号类型", new PayTypeSelectClickListener() {
                        @Override
                        public void onWeixinSelected(View v){
                            // The label and accountType change together, so the type shown matches
                            // the type sent.
                            accountType=1;
                            tv_account_type.setText("微信");
                        }

                        @Override
                        public void onAliSelected(View v){
                            accountType=2;
                            tv_account_type.setText("支付宝");
                        }
                    });
                }
                payTypeDialog.show();
                break;
            case R.id.bt_submit:
                String account=et_account.getText().toString().trim();
                // A trimmed length below 5 is rejected: " abcd " trims to 4 characters and only
                // shows a toast, while "abcde" is sent.
                if(account.length()<5){
                    ToastUtil.showNormal("请输入正确的账号");
                }else{
                    bindAccount(account);
                }
                break;
        }
    }

    private void bindAccount(String account){
        Map<String,Object> params=new HashMap<>();
        params.put("account",account);
        // Only 1 maps to WXPAY and any other value sends ALIPAY; if the dialog is never opened,
        // the default 1 sends WXPAY.
        params.put("type",accountType==1?"WXPAY":"ALIPAY");
        String jsons=new Gson().toJson(params);
        progressDialog.setMessage("提交中...");
        // Back cannot dismiss the progress dialog while the request is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://www.service-host.example/api-service/txPage/bang", this, params, jsons,
                new OkGoUtil.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        L.log("账号绑定："+result );
                        progressDialog.dismiss();
                        // A type-3 event with no payload tells EventBus subscribers that an
                        // account was bound.
                        EventBus.getDefault().post(new CustomEvent(3, null));
                        showResultDialog();
                    }

                    @Override
                    public void onError(int errorCode, String content) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Built on the first success and reused for later bindings on the same screen.
     */
    private CustomDialog customDialog;
    private void showResultDialog(){
        if(customDialog==null){
            customDialog=new CustomDialog(context, "提示", "关闭", "继续绑定", "恭喜你绑定成功~\n快去体验试一试吧！", new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    switch(v.getId()) {
                        case R.id.bt_left:
                            customDialog.dismiss();
                            // bt_left dismisses the dialog and then closes the screen.
                            finish();
                            break;
                        case R.id.bt_right:
                            // bt_right only dismisses, leaving the form so that another account
                            // can be bound.
                            customDialog.dismiss();
                            break;
                    }
                }
            });
        }
        customDialog.show();
    }
}
