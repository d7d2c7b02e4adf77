/*
 * Wires LoginActivity's views for ButterKnife: it looks up the nine fields in the layout and gives
 * six of them debouncing click listeners that all call onViewClicked. It keeps its own references
 * to those six clickable views, so that unbind can detach their listeners after it has cleared the
 * activity's fields. unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One field for each view with a click listener, kept so unbind can remove it. bt_login has no
   * field on the activity, so loginButton is its only reference.
   */
  private View codeView;

  private View getPasswordView;

  private View loginButton;

  private View loginModeView;

  private View privacyView;

  private View serverView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type. The quoted text
    // names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // A clickable field is looked up once, cast into the activity field, remembered here, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    codeView = view;
    // Each listener forwards to the single onViewClicked, and the debouncing base class drops
    // repeat taps that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_password_or_code, "field 'tv_login_password_or_code' and method 'onViewClicked'");
    target.tv_login_password_or_code = Utils.castView(view, R.id.tv_login_password_or_code, "field 'tv_login_password_or_code'", TextView.class);
    loginModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_login_type = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tv_login_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_password, "field 'tv_get_password' and method 'onViewClicked'");
    target.tv_get_password = Utils.castView(view, R.id.tv_get_password, "field 'tv_get_password'", TextView.class);
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'onViewClicked'");
    target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_server, "field 'tv_server' and method 'onViewClicked'");
    target.tv_server = Utils.castView(view, R.id.tv_server, "field 'tv_server'", TextView.class);
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // bt_login is bound only for its click method, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    loginButton = view;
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
    LoginActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields so that this check
    // holds.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.tv_code = null;
    target.tv_login_password_or_code = null;
    target.tv_login_type = null;
    target.tv_get_password = null;
    target.tv_privacy = null;
    target.tv_server = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    codeView.setOnClickListener(null);
    codeView = null;
    loginModeView.setOnClickListener(null);
    loginModeView = null;
    getPasswordView.setOnClickListener(null);
    getPasswordView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    serverView.setOnClickListener(null);
    serverView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
