/*
 * Connects MineFragment's bound fields and its onViewClicked handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each id in source and fails when a
 * view is missing or of the wrong type. For the five clickable ids it also keeps the view and sets
 * a listener that forwards to target.onViewClicked. unbind may be called once after construction;
 * it nulls the fragment's view fields and detaches the five listeners.
 */
package com.selreza.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MineFragment target;

    /**
     * Kept separately so unbind can remove the click listeners after the fragment's own fields are
     * cleared.
     */
    private View ivHeadView;
    private View ivSettingsView;
    private View tvNameView;
    private View tvAddMoneyView;
    private View tvWithdrawalView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        ivHeadView = view;
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives in the same
        // frame as the first, so a double tap does not open two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'iv_settings' and method 'onViewClicked'");
        target.iv_settings = Utils.castView(view, R.id.iv_settings, "field 'iv_settings'", ImageView.class);
        ivSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are fetched and cast in one call, with no listener and no stored
        // reference.
        target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_money, "field 'tv_add_money' and method 'onViewClicked'");
        target.tv_add_money = Utils.castView(view, R.id.tv_add_money, "field 'tv_add_money'", TextView.class);
        tvAddMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tv_withdrawal' and method 'onViewClicked'");
        target.tv_withdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tv_withdrawal'", TextView.class);
        tvWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_open_vip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tv_open_vip'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after its layout is gone.
        target.iv_head = null;
        target.iv_settings = null;
        target.tv_name = null;
        target.tv_gold = null;
        target.tv_money = null;
        target.tv_add_money = null;
        target.tv_withdrawal = null;
        target.tv_open_vip = null;
        target.iv_vip = null;
        target.view_recycler = null;

        // Each listener refers to target, so removing them drops the views' references to the
        // fragment.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvAddMoneyView.setOnClickListener(null);
        tvAddMoneyView = null;
        tvWithdrawalView.setOnClickListener(null);
        tvWithdrawalView = null;
    }
}
