/*
 * Binds MyReleaseTaskActivity's tab layout field to view_tab on construction and nulls it on
 * unbind; a second unbind throws.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyReleaseTaskActivity_ViewBinding implements Unbinder {
    private MyReleaseTaskActivity activity;

    @UiThread
    public MyReleaseTaskActivity_ViewBinding(MyReleaseTaskActivity activity) {
        // Using the decor view as the root makes the lookup cover the whole window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyReleaseTaskActivity_ViewBinding(MyReleaseTaskActivity activity, View source) {
        this.activity = activity;

        // Throws at once if the layout lacks view_tab or if that view is not a CommonTabLayout.
        activity.view_tab = Utils.findRequiredViewAsType(source, R.id.view_tab, "field 'view_tab'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyReleaseTaskActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind fail the null check.
        this.activity = null;

        activity.view_tab = null;
    }
}
