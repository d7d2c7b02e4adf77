/*
 * Binds PaycheckActivity's four view fields to its layout and sends taps on the payment-type label
 * and the submit button to onViewClicked, which tells them apart by view id. The constructor does
 * every lookup and fails at once on a missing or mistyped view. unbind nulls the fields and
 * detaches both click listeners, and it may run only once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class PaycheckActivity_ViewBinding implements Unbinder {
    private PaycheckActivity activity;

    /**
     * Both clickable views are kept here so unbind can detach their listeners; the submit button
     * has no field of its own in the activity.
     */
    private View payTypeView;
    private View submitView;


    @UiThread
    public PaycheckActivity_ViewBinding(PaycheckActivity activity) {
        // Uses the decor view as the root, so the whole window is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PaycheckActivity_ViewBinding(final PaycheckActivity activity, View source) {
        this.activity = activity;

        activity.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        activity.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
        View payType = Utils.findRequiredView(source, R.id.tv_set_pay_type, "field 'tv_set_pay_type' and method 'onViewClicked'");
        activity.tv_set_pay_type = Utils.castView(payType, R.id.tv_set_pay_type, "field 'tv_set_pay_type'", TextView.class);
        payTypeView = payType;
        payTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
        // The submit button is looked up only to attach its click, so afterwards it can be reached
        // only through submitView.
        View submit = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
        submitView = submit;
        // Debouncing drops a repeat tap that arrives before clicks are re-enabled, which helps
        // keep a double tap from sending two recharge requests.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaycheckActivity activity = this.activity;
        // A second unbind throws because the activity reference is already null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tv_money = null;
        activity.tv_gold = null;
        activity.tv_set_pay_type = null;
        activity.view_recycler = null;

        // Removing the listeners keeps these views from holding a reference back to the activity
        // after unbinding.
        payTypeView.setOnClickListener(null);
        payTypeView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
