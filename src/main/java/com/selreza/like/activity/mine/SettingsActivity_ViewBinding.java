/*
 * Wires SettingsActivity to its layout. The constructor finds each view by id, fills the
 * activity's four view fields, and gives eight views a debouncing listener that forwards to
 * onViewClicked. unbind reverses all of this. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set. Every clickable view is also kept in a
 * private field so that unbind can detach its listener.
 */
package com.selreza.like.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null while bound. unbind nulls it and uses that null to detect a second call.
     */
    private SettingsActivity target;

    /**
     * These references are kept only so unbind can clear their listeners. The ones with matching
     * activity fields are the same view objects.
     */
    private View llCleanView;
    private View tvUpdatePasswordView;
    private View tvFeedbackView;
    private View btLogoutView;
    private View llAboutView;
    private View llServerView;
    private View llPrivacyView;
    private View tvUpdateView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", TextView.class);
        // The description string is used in the error raised when a required view is not found. It
        // names both the field and the method tied to that id.
        view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onViewClicked'");
        target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
        tvFeedbackView = view;
        // DebouncingOnClickListener drops a click that arrives while another is being handled, so
        // a quick double tap on the update row starts only one version check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onViewClicked'");
        target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
        tvUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clean, "field 'll_clean' and method 'onViewClicked'");
        target.ll_clean = Utils.castView(view, R.id.ll_clean, "field 'll_clean'", LinearLayout.class);
        llCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logout, about, server, privacy and password rows have no activity fields. They are
        // only found, stored for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onViewClicked'");
        btLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_server, "method 'onViewClicked'");
        llServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_privacy, "method 'onViewClicked'");
        llPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_password, "method 'onViewClicked'");
        tvUpdatePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * This may run only once, because a second call finds target null and throws. Nulling the
     * fields and removing the listeners stops the view tree from holding the activity through the
     * anonymous listeners.
     */
    @CallSuper
    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_clean = null;
        target.tv_feedback = null;
        target.tv_update = null;
        target.ll_clean = null;

        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
        tvUpdateView.setOnClickListener(null);
        tvUpdateView = null;
        llCleanView.setOnClickListener(null);
        llCleanView = null;
        btLogoutView.setOnClickListener(null);
        btLogoutView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        llServerView.setOnClickListener(null);
        llServerView = null;
        llPrivacyView.setOnClickListener(null);
        llPrivacyView = null;
        tvUpdatePasswordView.setOnClickListener(null);
        tvUpdatePasswordView = null;
    }
}
