/*
 * Butter Knife view binding for BillFramgent. The constructor looks up the refresh layout and the
 * list by id in the fragment's root view and assigns them to its fields, and unbind sets those
 * fields back to null so the views can be released.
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

public class BillFramgent_ViewBinding implements Unbinder {
    private BillFramgent target;

    @UiThread
    public BillFramgent_ViewBinding(BillFramgent target, View source) {
        this.target = target;

        target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
        target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillFramgent target = this.target;
        // A second call to unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_refresh = null;
        target.view_recycler = null;
    }
}
