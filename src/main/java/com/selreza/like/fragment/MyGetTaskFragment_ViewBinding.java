/*
 * Looks up MyGetTaskFragment's recycler and refresh layout in the inflated view and stores them in
 * its fields, failing if either is missing or of the wrong type; unbind clears them once.
 */
package com.selreza.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGetTaskFragment_ViewBinding implements Unbinder {
    private MyGetTaskFragment target;

    @UiThread
    public MyGetTaskFragment_ViewBinding(MyGetTaskFragment target, View view) {
        this.target = target;

        target.view_recycler = Utils.findRequiredViewAsType(view, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
        target.view_refresh = Utils.findRequiredViewAsType(view, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyGetTaskFragment target = this.target;
        // Calling unbind a second time throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_recycler = null;
        target.view_refresh = null;
    }
}
