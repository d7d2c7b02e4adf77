/*
 * Wires ReleaseTaskActivity's view fields and click handling to a view tree, then clears them
 * again. The constructor looks up each required view by id, checks its type and stores it on the
 * activity. It also gives the submit button and the time-over text debouncing click listeners, and
 * both forward to the activity's onViewClicked. unbind may run only once: it nulls the activity's
 * fields and detaches those two listeners.
 */
package com.selreza.like.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class ReleaseTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value means the bindings have
     * already been released.
     */
    private ReleaseTaskActivity target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    private View submitView;
    private View timeOverView;

    @UiThread
    public ReleaseTaskActivity_ViewBinding(ReleaseTaskActivity target) {
        // Searches under the window's decor view, so every id must already be in the activity's
        // content; the layout has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseTaskActivity_ViewBinding(final ReleaseTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string is used only in
        // that error message.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onViewClicked'");
        target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
        submitView = view;
        // The debouncing listener drops a click that comes too soon after a previous one, so a
        // quick double tap on submit reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Each lookup also checks the type, so a view with this id that is not an EditText fails
        // here at bind time rather than at first use.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
        target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
        target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
        target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
        target.view_recycler_validation = Utils.findRequiredViewAsType(source, R.id.view_recycler_validation, "field 'view_recycler_validation'", RecyclerView.class);
        target.view_recycler_type = Utils.findRequiredViewAsType(source, R.id.view_recycler_type, "field 'view_recycler_type'", RecyclerView.class);
        target.view_recycler_sample = Utils.findRequiredViewAsType(source, R.id.view_recycler_sample, "field 'view_recycler_sample'", RecyclerView.class);
        target.view_recycler_device = Utils.findRequiredViewAsType(source, R.id.view_recycler_device, "field 'view_recycler_device'", RecyclerView.class);
        target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
        // Both click targets share onViewClicked, which has to tell them apart by the clicked
        // view's id.
        view = Utils.findRequiredView(source, R.id.tv_time_over, "field 'tv_time_over' and method 'onViewClicked'");
        target.tv_time_over = Utils.castView(view, R.id.tv_time_over, "field 'tv_time_over'", TextView.class);
        timeOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseTaskActivity target = this.target;
        // A second unbind fails fast instead of quietly repeating the work on already-cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bt_submit = null;
        target.et_title = null;
        target.et_content = null;
        target.et_price = null;
        target.et_number = null;
        target.et_url = null;
        target.et_text = null;
        target.et_time = null;
        target.view_recycler_validation = null;
        target.view_recycler_type = null;
        target.view_recycler_sample = null;
        target.view_recycler_device = null;
        target.tv_rules = null;
        target.tv_total = null;
        target.tv_time_over = null;

        submitView.setOnClickListener(null);
        submitView = null;
        timeOverView.setOnClickListener(null);
        timeOverView = null;
    }
}
