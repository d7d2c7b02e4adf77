/*
 * Binds et_search, tv_close and the two TagFlowLayouts of SearchActivity by id. Only tv_close gets
 * a debounced click listener, which calls onViewClicked. That view is kept so unbind can detach
 * the listener after clearing the fields.
 */
package com.selreza.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can detach the click listener from tv_close.
   */
  private View closeView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClicked'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two flow layouts are found only as fields; their tag clicks are wired by the activity
    // itself.
    target.view_flow = Utils.findRequiredViewAsType(source, R.id.view_flow, "field 'view_flow'", TagFlowLayout.class);
    target.view_flow_hot = Utils.findRequiredViewAsType(source, R.id.view_flow_hot, "field 'view_flow_hot'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_close = null;
    target.view_flow = null;
    target.view_flow_hot = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
