/*
 * Binds the four EditTexts, tv_code and bt_register of RegisterActivity by id. It routes clicks on
 * tv_code and bt_register to onViewClicked through debouncing listeners. The two clickable views
 * are also kept here so unbind can detach their listeners after clearing the activity's fields. A
 * binding may be unbound only once.
 */
package com.selreza.like.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity's own field is nulled
   * separately.
   */
  private View tvCodeView;
  private View btRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_code_invitation = Utils.findRequiredViewAsType(source, R.id.et_code_invitation, "field 'et_code_invitation'", EditText.class);
    View view;
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, which stops a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'bt_register' and method 'onViewClicked'");
    target.bt_register = Utils.castView(view, R.id.bt_register, "field 'bt_register'", Button.class);
    btRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_password = null;
    target.et_code_invitation = null;
    target.tv_code = null;
    target.bt_register = null;

    // Removing the listeners stops the views from keeping callbacks into the released activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btRegisterView.setOnClickListener(null);
    btRegisterView = null;
  }
}
