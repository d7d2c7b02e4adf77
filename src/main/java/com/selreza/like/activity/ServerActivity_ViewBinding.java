/*
 * Finds tv_content in the ServerActivity's view tree, stores it in the activity's field, and
 * clears it again on unbind, which may run only once per binding.
 */
package com.selreza.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    // With no view given, the window's decor view is searched, so any view in the whole layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerActivity target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
