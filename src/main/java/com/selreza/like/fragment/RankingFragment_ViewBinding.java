/*
 * Binds RankingFragment's annotated view fields to views found in the inflated layout and connects
 * the two retry texts to onViewClicked. The constructor looks up every required view by id and
 * stores it straight into the fragment's fields. unbind reverses this: it nulls the fields and
 * removes the click listeners, and it may run only once per binding.
 */
package com.selreza.like.fragment;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind can be detected.
   */
  private RankingFragment target;

  /**
   * This field and viewPageError are kept so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View viewPageNoData;

  private View viewPageError;

  @UiThread
  public RankingFragment_ViewBinding(final RankingFragment target, View source) {
    this.target = target;

    View view;
    target.page_state = Utils.findRequiredView(source, R.id.page_state, "field 'page_state'");
    target.page_loading = Utils.findRequiredView(source, R.id.page_loading, "field 'page_loading'");
    target.page_error = Utils.findRequiredView(source, R.id.page_error, "field 'page_error'");
    target.page_no_data = Utils.findRequiredView(source, R.id.page_no_data, "field 'page_no_data'");
    target.page_no_network = Utils.findRequiredView(source, R.id.page_no_network, "field 'page_no_network'");
    // The AsType variant also casts the found view to the given class and fails if the layout's
    // view is of another type.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.iv_head_first = Utils.findRequiredViewAsType(source, R.id.iv_head_first, "field 'iv_head_first'", ImageView.class);
    target.iv_head_second = Utils.findRequiredViewAsType(source, R.id.iv_head_second, "field 'iv_head_second'", ImageView.class);
    target.iv_head_third = Utils.findRequiredViewAsType(source, R.id.iv_head_third, "field 'iv_head_third'", ImageView.class);
    target.tv_bonus_first = Utils.findRequiredViewAsType(source, R.id.tv_bonus_first, "field 'tv_bonus_first'", TextView.class);
    target.tv_bonus_second = Utils.findRequiredViewAsType(source, R.id.tv_bonus_second, "field 'tv_bonus_second'", TextView.class);
    target.tv_bonus_third = Utils.findRequiredViewAsType(source, R.id.tv_bonus_third, "field 'tv_bonus_third'", TextView.class);
    target.tv_name_first = Utils.findRequiredViewAsType(source, R.id.tv_name_first, "field 'tv_name_first'", TextView.class);
    target.tv_order_first = Utils.findRequiredViewAsType(source, R.id.tv_order_first, "field 'tv_order_first'", TextView.class);
    target.tv_number_first = Utils.findRequiredViewAsType(source, R.id.tv_number_first, "field 'tv_number_first'", TextView.class);
    target.tv_name_second = Utils.findRequiredViewAsType(source, R.id.tv_name_second, "field 'tv_name_second'", TextView.class);
    target.tv_order_second = Utils.findRequiredViewAsType(source, R.id.tv_order_second, "field 'tv_order_second'", TextView.class);
    target.tv_number_second = Utils.findRequiredViewAsType(source, R.id.tv_number_second, "field 'tv_number_second'", TextView.class);
    target.tv_name_third = Utils.findRequiredViewAsType(source, R.id.tv_name_third, "field 'tv_name_third'", TextView.class);
    target.tv_order_third = Utils.findRequiredViewAsType(source, R.id.tv_order_third, "field 'tv_order_third'", TextView.class);
    target.tv_number_third = Utils.findRequiredViewAsType(source, R.id.tv_number_third, "field 'tv_number_third'", TextView.class);
    target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
    target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_page_error, "method 'onViewClicked'");
    viewPageError = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_page_no_data, "method 'onViewClicked'");
    viewPageNoData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    // Throws on a second call, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree.
    target.page_state = null;
    target.page_loading = null;
    target.page_error = null;
    target.page_no_data = null;
    target.page_no_network = null;
    target.tv_tip = null;
    target.iv_head_first = null;
    target.iv_head_second = null;
    target.iv_head_third = null;
    target.tv_bonus_first = null;
    target.tv_bonus_second = null;
    target.tv_bonus_third = null;
    target.tv_name_first = null;
    target.tv_order_first = null;
    target.tv_number_first = null;
    target.tv_name_second = null;
    target.tv_order_second = null;
    target.tv_number_second = null;
    target.tv_name_third = null;
    target.tv_order_third = null;
    target.tv_number_third = null;
    target.view_recycler = null;
    target.view_refresh = null;

    // Removing the listeners stops the old views from calling back into the fragment.
    viewPageError.setOnClickListener(null);
    viewPageError = null;
    viewPageNoData.setOnClickListener(null);
    viewPageNoData = null;
  }
}
