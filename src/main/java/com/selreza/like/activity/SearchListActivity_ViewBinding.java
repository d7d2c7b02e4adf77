/*
 * Binds the RecyclerView and SmartRefreshLayout of SearchListActivity by id and clears both on
 * unbind. No click listeners are attached here; row clicks go through HomeAdapter.
 */
package com.selreza.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Searches the activity's window decor view for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_recycler = null;
    target.view_refresh = null;
  }
}
