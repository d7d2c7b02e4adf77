/*
 * Connects FailReasonActivity to its layout: each annotated field is looked up under a root view
 * and assigned, and the submit and report views get click listeners that call onViewClicked.
 * unbind reverses this, clearing every field and both listeners, and may run only once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class FailReasonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then fails on the null check.
   */
  private FailReasonActivity target;

  /**
   * Both views are kept so unbind can remove the listeners attached here.
   */
  private View submitView;
  private View reportView;

  @UiThread
  public FailReasonActivity_ViewBinding(FailReasonActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailReasonActivity_ViewBinding(final FailReasonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_why = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tv_why'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onViewClicked'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one it has
    // passed on, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tv_report' and method 'onViewClicked'");
    target.tv_report = Utils.castView(view, R.id.tv_report, "field 'tv_report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FailReasonActivity target = this.target;
    // The target field is nulled before anything else, so any repeated call is caught by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_price = null;
    target.tv_why = null;
    target.view_pager = null;
    target.bt_submit = null;
    target.tv_report = null;

    submitView.setOnClickListener(null);
    submitView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
