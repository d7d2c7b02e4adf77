/*
 * Binds the fragment's recycler and refresh-layout fields to views in the inflated layout by id,
 * and clears them again on unbind.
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

public class MyReleaseTaskFragment_ViewBinding implements Unbinder {
  private MyReleaseTaskFragment target;

  @UiThread
  public MyReleaseTaskFragment_ViewBinding(MyReleaseTaskFragment target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id or the view has another type.
    target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReleaseTaskFragment target = this.target;
    // Unbind can run only once. A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_recycler = null;
    target.view_refresh = null;
  }
}
