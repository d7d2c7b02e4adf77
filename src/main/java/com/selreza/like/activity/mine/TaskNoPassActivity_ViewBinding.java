/*
 * Binds TaskNoPassActivity's text field, recycler and submit button from the layout, and routes
 * debounced submit clicks to onViewClicked. unbind clears those fields and the listener, and may
 * be called only once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class TaskNoPassActivity_ViewBinding implements Unbinder {
    private TaskNoPassActivity target;

    private View btSubmitView;

    @UiThread
    public TaskNoPassActivity_ViewBinding(TaskNoPassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskNoPassActivity_ViewBinding(final TaskNoPassActivity target, View source) {
        this.target = target;

        View view;
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
        // bt_submit is both a field and a click target. The found view is cast for the field and
        // also kept in btSubmitView for unbind.
        view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onViewClicked'");
        target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
        btSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing again.
        TaskNoPassActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_content = null;
        target.view_recycler = null;
        target.bt_submit = null;

        btSubmitView.setOnClickListener(null);
        btSubmitView = null;
    }
}
