/*
 * Binds UserInfoActivity's name text and head image from a root view, and sends debounced clicks
 * on either to onViewClicked, which tells them apart by view id. unbind nulls the fields, removes
 * both listeners and throws if it runs twice.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View nameView;

  private View headView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity activity) {
    // Uses the decor view as root, so it must run after the content view is set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_name is absent; the message names the field and its click method.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onViewClicked'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // Kept so unbind can detach the listener after target.iv_head is cleared.
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes a repeated unbind fail the check above.
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;

    nameView.setOnClickListener(null);
    nameView = null;
    headView.setOnClickListener(null);
    headView = null;
  }
}
