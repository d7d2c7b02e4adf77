/*
 * Binds UpdateUserNameActivity's nickname field and submit button from a root view, and sends
 * debounced submit clicks to onViewClicked. unbind reverses this once and throws if it is called
 * again.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class UpdateUserNameActivity_ViewBinding implements Unbinder {
  private UpdateUserNameActivity target;

  private View submitView;

  @UiThread
  public UpdateUserNameActivity_ViewBinding(UpdateUserNameActivity activity) {
    // Searches from the window's decor view, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserNameActivity_ViewBinding(final UpdateUserNameActivity target, View source) {
    this.target = target;

    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    View view;
    // Throws if bt_submit is missing; the message names both the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'onViewClicked'");
    target.bt_submit = Utils.castView(view, R.id.bt_submit, "field 'bt_submit'", Button.class);
    // Held separately so unbind can detach the listener after target.bt_submit is nulled.
    submitView = view;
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
    UpdateUserNameActivity target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;
    target.bt_submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
