/*
 * Runs the withdrawal screen: once the user is logged in, it shows their account, bonus and coin
 * figures from AppUtil.getUser() and loads the bound payout accounts into accounts through
 * initListeners. The user picks one of those accounts in a dialog, and the chosen position is kept
 * in selectedIndex. Submitting checks the typed amount against a minimum of 10, a chosen account
 * and the bonus balance before posting it. A type-3 event clears the choice and reloads the
 * accounts.
 */
package com.selreza.like.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.WithdrawalTypeDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.AccountModel;
import com.selreza.like.model.UserModel;
import com.selreza.like.model.WithdrawalModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalActivity extends BaseActivity
{
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_withdrawal_all)
    TextView tv_withdrawal_all;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    @BindView(R.id.tv_set_pay_type)
    TextView tv_set_pay_type;

    /**
     * Bound payout accounts, kept as the same list object and cleared and refilled in place by the
     * request callback.
     */
    private List<AccountModel> accounts = new ArrayList<>();
    /**
     * -1 means no account is chosen; otherwise it is the position in accounts tapped in the
     * dialog, which submitWithdrawal uses to read the account and type.
     */
    private int selectedIndex = -1;//选择的下标

    @Override
    protected int getLayoutId ()
    {
        return R.layout.at_withdrawal;
    }

    @Override
    protected int getStatusBarMode ()
    {
        return 2;
    }

    @Override
    protected void initViews ()
    {
        setTitleWithLeft(R.drawable.title_close, "", "提现");

        // 限制最多两位小数，并规范开头的 "." 与 "0"
        et_money.addTextChangedListener(new TextWatcher()
        {
            // Maximum number of digits allowed after the decimal point.
            int decimalDigits = 2;

            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count)
            {
                if (s.toString().contains("."))
                {
                    // Example with decimalDigits 2: for "12.345", length 6 minus 1 minus the
                    // point's index 2 gives 3 digits after the point, which is more than 2, so the
                    // text is cut to subSequence(0, 5) = "12.34" and the cursor is moved to the
                    // end.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits)
                    {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalDigits + 1);
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor is placed after it at position 2.
                if (s.toString().trim().substring(0).equals("."))
                {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }
                // A leading zero may only be followed by a point: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1)
                {
                    if (!s.toString().substring(1, 2).equals("."))
                    {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged (Editable s)
            {

            }


        });

        // Loads the bound accounts once the input filter is in place; here initListeners performs
        // the account request rather than wiring listeners.
        initListeners();
    }


    @Override
    protected void initData ()
    {
        // Without a login it opens LoginActivity and leaves the fields unfilled, since
        // AppUtil.getUser() is read only after this check.
        if (!AppUtil.isLogin())
        {
            openActivity(LoginActivity.class);
            return;
        }

        UserModel user = AppUtil.getUser();
        tv_account.setText("当前账户 （" + user.user_name + " ID " + user.user_no + ")");
        tv_money.setText("奖金：￥" + user.bonus + "元");
        tv_gold.setText("金币：" + user.money + "个");
        // The withdrawable amount shown is the bonus, the same limit that is checked on submit.
        tv_balance.setText("可提现金额 " + user.bonus + "元");
    }

    @OnClick({R.id.tv_withdrawal_all, R.id.tv_bind, R.id.tv_set_pay_type, R.id.bt_submit})
    public void onViewClicked (View view)
    {
        switch (view.getId())
        {
            case R.id.tv_withdrawal_all:
                // Fills the input with the whole bonus; a zero bonus leaves the field as it is.
                double bonus = AppUtil.getUser().bonus;
                if (bonus != 0)
                {
                    et_money.setText(String.valueOf(bonus));
                }
                break;
            case R.id.tv_bind:
                openActivity(BindAccountActivity.class);
                break;
            case R.id.tv_set_pay_type:
                showTypeDialog();
                break;
            case R.id.bt_submit:
                String moneyTxt = et_money.getText().toString().trim();

                if (moneyTxt.length() != 0)
                {
                    // A trailing point, as in "15.", is dropped so that "15" is what gets checked
                    // and parsed.
                    if (moneyTxt.substring(moneyTxt.length() - 1).equals("."))
                    {
                        moneyTxt = moneyTxt.substring(0, moneyTxt.length() - 1);
                    }
                }

                if (TextUtils.isEmpty(moneyTxt))
                {
                    ToastUtil.showSuccess("请输入提现金额");
                    return;
                }

                // Checks run in order: empty text, below 10, no account chosen, then more than the
                // bonus; the first one that fails shows a toast and stops the submit.
                if (Double.parseDouble(moneyTxt) < 10)
                {
                    ToastUtil.showSuccess("提现金额最低10元");
                    return;
                }

                if (selectedIndex == -1)
                {
                    ToastUtil.showSuccess("请选择提现方式");
                    return;
                }

                double money = Double.parseDouble(moneyTxt);

                // The bonus is read from AppUtil again at submit time rather than taken from the
                // text shown by initData.
                if (money > AppUtil.getUser().bonus)
                {
                    ToastUtil.showSuccess("余额不足");
                    return;
                }

                submitWithdrawal(money);
                break;
        }
    }


    private void showTypeDialog ()
    {
        // With no bound accounts, the dialog is not built and a warning asks the user to bind one
        // first.
        if (accounts.size() == 0)
        {
            ToastUtil.showWarning("您还没有绑定账号哦，请先绑定");
            return;
        }

        // The dialog is created once and reused, and it is given the accounts list object itself,
        // which later reloads refill in place.
        if (typeDialog == null)
        {
            typeDialog = new WithdrawalTypeDialog(context, accounts, new MultiItemTypeAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick (View view, RecyclerView.ViewHolder holder, int position)
                {
                    typeDialog.dismiss();
                    // Stores the tapped position so that submit reads the same entry; the label
                    // shows one prefix for type "ALIPAY" and another for any other type, followed
                    // by the account.
                    selectedIndex = position;

                    AccountModel model = accounts.get(position);
                    tv_set_pay_type.setText((model.type.equals("ALIPAY") ? "支付宝(" : "微信(") + model.account + ")");
                }

                @Override
                public boolean onItemLongClick (View view, RecyclerView.ViewHolder holder, int position)
                {
                    return false;
                }
            });
        }
        typeDialog.show();
    }

    /**
     * Created on first use by showTypeDialog.
     */
    private WithdrawalTypeDialog typeDialog;


    @Override
    protected void handleEvent (CustomEvent event)
    {
        super.handleEvent(event);
        // Event type 3 clears the chosen account and its label, then reloads the bound accounts,
        // so a position from the old list is not reused.
        if (event.type == 3)
        {
            selectedIndex = -1;
            tv_set_pay_type.setText("请选择提现方式");
            initListeners();
        }
    }


    /**
     * 获取已绑定的账户
     */
    @Override
    protected void initListeners ()
    {
        // A progress dialog the user cannot cancel covers the request, and both callbacks dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("数据加载中...");
        progressDialog.show();
        OkGoUtil.post(context, "https://api.app.example/api-service/txPage/info", this, new OkGoUtil.HttpCallback()
        {
            @Override
            public void onSuccess (String result)
            {
                L.log("绑定的账户：" + result);
                progressDialog.dismiss();
                // The response JSON is parsed into WithdrawalModel, whose account list provides
                // the entries; a null list leaves accounts empty after the clear.
                WithdrawalModel model = new Gson().fromJson(result, new TypeToken<WithdrawalModel>()
                {
                }.getType());
                List<AccountModel> list = model.account;

                // The list is replaced whole, so an empty or missing account list clears it.
                accounts.clear();
                if (list != null)
                {
                    accounts.addAll(model.account);
                }
            }

            @Override
            public void onError (int code, String msg)
            {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * 提交提现申请
     */
    private void submitWithdrawal (final double money)
    {

        // The account and type come from the entry at selectedIndex, which onViewClicked has
        // already checked is not -1.
        Map<String, Object> params = new HashMap<>();
        params.put("account", accounts.get(selectedIndex).account);
        params.put("money", money);
        params.put("type", accounts.get(selectedIndex).type);
        // The same values are passed both as the params map and as a JSON string.
        String json = new Gson().toJson(params);

        progressDialog.setMessage("申请中,请勿关闭...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkGoUtil.postWithParamsAndTag(context, "https://api.app.example/api-service/txPage/tx"
                , this, params, json, new OkGoUtil.HttpCallback()
                {
                    @Override
                    public void onSuccess (String result)
                    {
                        L.log("提现：" + result);
                        progressDialog.dismiss();
                        // On success only a toast is shown; the displayed bonus and the entered
                        // amount are left unchanged.
                        ToastUtil.showSuccess("提现申请成功！");
                    }

                    @Override
                    public void onError (int code, String msg)
                    {
                        progressDialog.dismiss();
                    }
                });
    }
}
