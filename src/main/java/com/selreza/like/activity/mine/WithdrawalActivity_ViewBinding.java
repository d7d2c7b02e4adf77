/*
 * Binds WithdrawalActivity's views and clicks. The constructor finds each required view under the
 * source view, assigns it to the activity's field, and routes clicks on the withdraw-all, bind,
 * pay-type and submit views to onViewClicked through debouncing listeners. It also keeps those
 * four clickable views so that unbind can detach their listeners. unbind may run only once, and it
 * nulls both the activity's fields and this object's references.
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

public class WithdrawalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private WithdrawalActivity target;

  private View viewWithdrawalAll;

  private View viewBind;

  private View viewSetPayType;

  private View viewSubmit;

  @UiThread
  public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when a view is absent or of the wrong type, so the layout must
    // contain each of these ids.
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // The view is looked up once and then cast for the field, so the same instance receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_withdrawal_all, "field 'tv_withdrawal_all' and method 'onViewClicked'");
    target.tv_withdrawal_all = Utils.castView(view, R.id.tv_withdrawal_all, "field 'tv_withdrawal_all'", TextView.class);
    viewWithdrawalAll = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'onViewClicked'");
    target.tv_bind = Utils.castView(view, R.id.tv_bind, "field 'tv_bind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_pay_type, "field 'tv_set_pay_type' and method 'onViewClicked'");
    target.tv_set_pay_type = Utils.castView(view, R.id.tv_set_pay_type, "field 'tv_set_pay_type'", TextView.class);
    viewSetPayType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button has no field in the activity and is held here only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    WithdrawalActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_account = null;
    target.tv_money = null;
    target.tv_gold = null;
    target.et_money = null;
    target.tv_balance = null;
    target.tv_withdrawal_all = null;
    target.tv_bind = null;
    target.tv_set_pay_type = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    viewWithdrawalAll.setOnClickListener(null);
    viewWithdrawalAll = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewSetPayType.setOnClickListener(null);
    viewSetPayType = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
