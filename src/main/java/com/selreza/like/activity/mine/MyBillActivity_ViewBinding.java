/*
 * Connects MyBillActivity's annotated view fields to views in its layout and sends taps on the
 * month label to onViewClicked. The constructor does every lookup at once and fails if a required
 * id is missing or has the wrong type. unbind reverses this: it nulls the fields and detaches the
 * click listener, and it may run only once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyBillActivity_ViewBinding implements Unbinder {
    private MyBillActivity activity;

    private View monthView;

    @UiThread
    public MyBillActivity_ViewBinding(MyBillActivity activity) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyBillActivity_ViewBinding(final MyBillActivity activity, View source) {
        this.activity = activity;

        activity.view_tab = Utils.findRequiredViewAsType(source, R.id.view_tab, "field 'view_tab'", SlidingTabLayout.class);
        // The label is fetched once as a plain View, so the same instance is cast into the field
        // and also kept for listener removal in unbind.
        View month = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onViewClicked'");
        activity.tv_month = Utils.castView(month, R.id.tv_month, "field 'tv_month'", TextView.class);
        monthView = month;
        // DebouncingOnClickListener drops a repeat tap that arrives before clicks are re-enabled,
        // which keeps one double tap from opening two pickers.
        monthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.tv_spending = Utils.findRequiredViewAsType(source, R.id.tv_spending, "field 'tv_spending'", TextView.class);
        activity.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
        activity.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBillActivity activity = this.activity;
        // A second unbind finds the activity reference already null and throws instead of touching
        // the views again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.view_tab = null;
        activity.tv_month = null;
        activity.tv_spending = null;
        activity.tv_income = null;
        activity.view_pager = null;
        monthView.setOnClickListener(null);
        monthView = null;
    }
}
