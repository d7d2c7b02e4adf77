/*
 * Binds the promote fragment's view fields by id and attaches debounced click listeners that all
 * forward to onViewClicked. The four click views are kept in their own fields so unbind can detach
 * their listeners, then it clears every field.
 */
package com.selreza.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromoteFragment_ViewBinding implements Unbinder {
  private PromoteFragment target;

  /**
   * Held only so unbind can remove the click listener it set on this view.
   */
  private View tvRightView;

  private View pageNoNetworkView;

  private View pageErrorView;

  private View copyView;

  @UiThread
  public PromoteFragment_ViewBinding(final PromoteFragment target, View source) {
    this.target = target;

    View view;
    target.page_state = Utils.findRequiredView(source, R.id.page_state, "field 'page_state'");
    target.page_loading = Utils.findRequiredView(source, R.id.page_loading, "field 'page_loading'");
    target.page_error = Utils.findRequiredView(source, R.id.page_error, "field 'page_error'");
    target.page_no_data = Utils.findRequiredView(source, R.id.page_no_data, "field 'page_no_data'");
    target.page_no_network = Utils.findRequiredView(source, R.id.page_no_network, "field 'page_no_network'");
    target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
    // One lookup serves both the tv_right field and its click handler; castView then checks the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing wrapper drops taps that arrive in quick succession, so onViewClicked runs
    // only once for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_promote = Utils.findRequiredViewAsType(source, R.id.ll_promote, "field 'll_promote'", LinearLayout.class);
    // The retry and copy views get click handlers but no target field; only this binding keeps a
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_page_no_network, "method 'onViewClicked'");
    pageNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_error, "method 'onViewClicked'");
    pageErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_state = null;
    target.page_loading = null;
    target.page_error = null;
    target.page_no_data = null;
    target.page_no_network = null;
    target.view_refresh = null;
    target.tv_right = null;
    target.view_recycler = null;
    target.iv_head = null;
    target.iv_vip = null;
    target.iv_code = null;
    target.tv_name = null;
    target.ll_promote = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it after unbind.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    pageNoNetworkView.setOnClickListener(null);
    pageNoNetworkView = null;
    pageErrorView.setOnClickListener(null);
    pageErrorView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
