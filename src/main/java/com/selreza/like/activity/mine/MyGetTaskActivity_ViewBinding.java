/*
 * Binds MyGetTaskActivity's tab layout field to the view_tab view when constructed and clears it
 * again on unbind, which may run only once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.flyco.tablayout.CommonTabLayout;

public class MyGetTaskActivity_ViewBinding implements Unbinder {
    private MyGetTaskActivity activity;

    @UiThread
    public MyGetTaskActivity_ViewBinding(MyGetTaskActivity activity) {
        // Starts the search at the decor view, so the whole window is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyGetTaskActivity_ViewBinding(MyGetTaskActivity activity, View source) {
        this.activity = activity;

        // Fails during construction if view_tab is missing or is not a CommonTabLayout.
        activity.view_tab = Utils.findRequiredViewAsType(source, R.id.view_tab, "field 'view_tab'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGetTaskActivity activity = this.activity;
        // A repeated unbind throws because the activity reference was already cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.view_tab = null;
    }
}
