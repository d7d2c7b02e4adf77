/*
 * Connects ShakeActivity's fields to the views of its layout and routes clicks on ll_task and
 * tv_left into the activity's onViewClicked. It keeps both clicked views so that unbind can detach
 * their listeners. unbind clears every field it filled and may run only once.
 */
package com.selreza.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

import pl.droidsonroids.gif.GifImageView;

public class ShakeActivity_ViewBinding implements Unbinder {
  private ShakeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; leftView does the same for
   * tv_left.
   */
  private View taskView;

  private View leftView;

  @UiThread
  public ShakeActivity_ViewBinding(ShakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeActivity_ViewBinding(final ShakeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_shake = Utils.findRequiredViewAsType(source, R.id.tv_shake, "field 'tv_shake'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // One lookup serves both the ll_task field and its click handler. DebouncingOnClickListener
    // drops a click that comes right after another, so a quick double tap opens one detail screen.
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'onViewClicked'");
    target.ll_task = view;
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_shake = Utils.findRequiredViewAsType(source, R.id.iv_shake, "field 'iv_shake'", GifImageView.class);
    // tv_left has no field in the activity; only its click is wired, to the same onViewClicked,
    // which tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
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
    ShakeActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shake = null;
    target.tv_tip = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_order = null;
    target.tv_number = null;
    target.ll_task = null;
    target.iv_pic = null;
    target.iv_shake = null;

    // Removing the listeners leaves the views with no handler that calls back into the activity.
    taskView.setOnClickListener(null);
    taskView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
