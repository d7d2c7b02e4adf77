/*
 * Connects BindAccountActivity to its layout. The account-type label and the account input are
 * assigned to the activity's fields. The label and the submit button forward clicks to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners, and it
 * throws if called twice.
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

public class BindAccountActivity_ViewBinding implements Unbinder {
    private BindAccountActivity target;

    private View accountTypeView;
    /**
     * The submit button has no field on the activity; this reference exists only so that unbind
     * can remove its listener.
     */
    private View submitView;

    @UiThread
    public BindAccountActivity_ViewBinding(BindAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_account_type, "field 'tv_account_type' and method 'onViewClicked'");
        target.tv_account_type = Utils.castView(view, R.id.tv_account_type, "field 'tv_account_type'", TextView.class);
        accountTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // et_account has no click handler, so it is only looked up and type-checked.
        target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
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
        BindAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_account_type = null;
        target.et_account = null;

        // Detaching both listeners removes their hold on the activity once unbind has run.
        accountTypeView.setOnClickListener(null);
        accountTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
