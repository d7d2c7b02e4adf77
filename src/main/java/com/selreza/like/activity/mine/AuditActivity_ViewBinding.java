/*
 * Wires AuditActivity to its layout. The constructor looks up each view by id, checks its type and
 * assigns it to the activity's field. It also attaches listeners that forward clicks on the three
 * action buttons to onViewClicked. unbind reverses this by clearing the fields and listeners, and
 * it may run only once per binding.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class AuditActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null so that a second call is detected.
     */
    private AuditActivity target;

    /**
     * Kept so that unbind can detach the listener from each clickable view.
     */
    private View noPassView;
    private View passView;
    private View nextView;

    @UiThread
    public AuditActivity_ViewBinding(AuditActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window, and the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditActivity_ViewBinding(final AuditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, quoting the description, when the id is absent or the view
        // has another type. A layout change therefore fails at bind time instead of leaving a null
        // field.
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
        // The field tv_title is filled from the id tv_titles.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_title'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
        target.tv_undone = Utils.findRequiredViewAsType(source, R.id.tv_undone, "field 'tv_undone'", TextView.class);
        target.tv_pre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tv_pre'", TextView.class);
        target.tv_no_pass = Utils.findRequiredViewAsType(source, R.id.tv_no_pass, "field 'tv_no_pass'", TextView.class);
        target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        // Each button is looked up once and used both for the field and for the listener.
        view = Utils.findRequiredView(source, R.id.bt_no_pass, "field 'bt_no_pass' and method 'onViewClicked'");
        target.bt_no_pass = Utils.castView(view, R.id.bt_no_pass, "field 'bt_no_pass'", TextView.class);
        noPassView = view;
        // The debouncing listener drops clicks that arrive before it is re-enabled on the main
        // thread, which limits double actions from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_pass, "field 'bt_pass' and method 'onViewClicked'");
        target.bt_pass = Utils.castView(view, R.id.bt_pass, "field 'bt_pass'", TextView.class);
        passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onViewClicked'");
        target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuditActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_picture = null;
        target.tv_title = null;
        target.tv_number = null;
        target.tv_all = null;
        target.tv_done = null;
        target.tv_undone = null;
        target.tv_pre = null;
        target.tv_no_pass = null;
        target.tv_pass = null;
        target.view_pager = null;
        target.bt_no_pass = null;
        target.bt_pass = null;
        target.bt_next = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable through them.
        noPassView.setOnClickListener(null);
        noPassView = null;
        passView.setOnClickListener(null);
        passView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
