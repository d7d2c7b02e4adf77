/*
 * Shows a bottom dialog listing the user's withdrawal accounts, with one row for each AccountModel
 * in the list given to the constructor. onCreate builds the row list and passes row clicks
 * straight to the caller's listener, which gets the adapter position and can use it to index the
 * same accounts list. onStart then pins the window to the bottom edge at full screen width.
 */
package com.selreza.like.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.selreza.like.R;
import com.selreza.like.constant.App;
import com.selreza.like.model.AccountModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WithdrawalTypeDialog extends Dialog {
    private Context context;
    private List<AccountModel> accounts;
    private MultiItemTypeAdapter.OnItemClickListener itemClickListener;
    private CommonAdapter adapter;

    /**
     * Only stores its arguments. The views are built in onCreate, so accounts must be filled
     * before the dialog is first shown.
     */
    public WithdrawalTypeDialog(@NonNull Context context, List<AccountModel> accounts, MultiItemTypeAdapter.OnItemClickListener itemClickListener) {
        super(context, R.style.bottom_dialog);
        this.accounts = accounts;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdrawal_type);
        RecyclerView view_recycler = findViewById(R.id.view_recycler);
        adapter = new CommonAdapter<AccountModel>(context, R.layout.item_withdrawal_type_dialog, accounts) {

            @Override
            protected void convert(ViewHolder holder, AccountModel accountModel, int position) {
                // A type equal to "ALIPAY" gets the first icon and label, and every other type,
                // whatever its value, gets the second icon and label.
                holder.setImageResource(R.id.iv_type, accountModel.type.equals("ALIPAY") ? R.drawable.ic_ali : R.drawable.ic_weixin);
                holder.setText(R.id.tv_type, (accountModel.type.equals("ALIPAY") ? "支付宝(" : "微信(") + accountModel.account + ")");
            }
        };
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        // The width becomes App.screenWidth, and the height already in the window attributes is
        // passed back unchanged.
        getWindow().setLayout(App.screenWidth, getWindow().getAttributes().height);
    }
}
