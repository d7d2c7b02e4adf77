/*
 * Binds GetPasswordActivity's phone, code and password fields and its two buttons under a root
 * view; the code and reset buttons each get a debouncing listener that calls onViewClicked, which
 * tells them apart by view id. unbind clears all five fields and both listeners and may run only
 * once.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class GetPasswordActivity_ViewBinding implements Unbinder {
  private GetPasswordActivity target;

  /**
   * The code and reset views are kept so unbind can detach their listeners.
   */
  private View codeView;
  private View getPasswordView;

  @UiThread
  public GetPasswordActivity_ViewBinding(GetPasswordActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPasswordActivity_ViewBinding(final GetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has an unexpected
    // type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_get_password, "field 'bt_get_password' and method 'onViewClicked'");
    target.bt_get_password = Utils.castView(view, R.id.bt_get_password, "field 'bt_get_password'", TextView.class);
    getPasswordView = view;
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
    GetPasswordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.tv_code = null;
    target.bt_get_password = null;

    codeView.setOnClickListener(null);
    codeView = null;
    getPasswordView.setOnClickListener(null);
    getPasswordView = null;
  }
}
