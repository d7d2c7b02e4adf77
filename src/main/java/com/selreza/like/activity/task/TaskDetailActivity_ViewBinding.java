/*
 * Connects TaskDetailActivity's bound view fields to a view tree and releases them. The
 * constructor finds each required view by id, checks its type and assigns it to the activity's
 * package-visible fields. It gives the report text and the submit view debouncing click listeners
 * that both call the activity's onViewClicked, which tells them apart by id. unbind can run once:
 * it clears the activity fields and removes the two listeners, and a second call throws.
 */
package com.selreza.like.activity.task;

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

public class TaskDetailActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: unbind nulls it before clearing anything else.
     */
    private TaskDetailActivity target;

    /**
     * Held only so unbind can detach the listeners after the activity's fields are gone.
     */
    private View reportView;
    private View submitView;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Looks views up under the window's decor view, so the activity's layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, makes the lookup throw at bind time with the
        // field named in the message.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
        target.tv_title_task = Utils.findRequiredViewAsType(source, R.id.tv_title_task, "field 'tv_title_task'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_code_time = Utils.findRequiredViewAsType(source, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
        target.view_recycler_validation = Utils.findRequiredViewAsType(source, R.id.view_recycler_validation, "field 'view_recycler_validation'", RecyclerView.class);
        target.view_recycler_sample = Utils.findRequiredViewAsType(source, R.id.view_recycler_sample, "field 'view_recycler_sample'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onViewClicked'");
        target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
        reportView = view;
        // The debouncing listener ignores a click that comes too soon after another, so a quick
        // double tap creates one report dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onViewClicked'");
        // bt_submit is bound as a TextView here, matching the activity's field type.
        target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", TextView.class);
        submitView = view;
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
        TaskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.tv_look = null;
        target.tv_title_task = null;
        target.tv_price = null;
        target.tv_content = null;
        target.tv_code_time = null;
        target.view_recycler_validation = null;
        target.view_recycler_sample = null;
        target.tv_report = null;
        target.bt_submit = null;

        // Listeners are removed through the views held here, because the activity's fields no
        // longer point at them.
        reportView.setOnClickListener(null);
        reportView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
