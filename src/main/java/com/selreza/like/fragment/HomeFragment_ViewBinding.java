/*
 * Butter Knife view binding for HomeFragment. The constructor looks up each bound view by id in
 * the fragment's root view, assigns the ten fields and wires six clickable views to onViewClicked.
 * Three of those six, the order, release and mine views, have no field in the fragment and are
 * kept only here. Each clickable view is held in its own field so that unbind can remove its
 * listener after setting the fragment's fields to null.
 */
package com.selreza.like.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selreza.like.R;
import com.selreza.like.view.CustomBanner;
import com.selreza.like.view.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xubo.scrolltextview.ScrollTextView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * These references are kept only for unbind, which detaches each listener and then drops the
     * view.
     */
    private View viewRelease;
    private View viewOrder;
    private View viewMessage;
    private View viewMine;
    private View viewSearch;
    private View viewShake;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.view_recycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'view_recycler'", RecyclerView.class);
        target.view_refresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'view_refresh'", SmartRefreshLayout.class);
        target.view_banner = Utils.findRequiredViewAsType(source, R.id.view_banner, "field 'view_banner'", CustomBanner.class);
        target.view_scroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'view_scroll'", CustomScrollView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        // findRequiredView throws if the id is missing from the layout, and this description names
        // the field and the method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onViewClicked'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
        viewSearch = view;
        // The debouncing listener drops repeat taps that arrive before it enables itself again on
        // the main thread, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener captures target and passes the clicked view to onViewClicked,
                // which switches on the view's id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shake, "field 'tv_shake' and method 'onViewClicked'");
        target.tv_shake = Utils.castView(view, R.id.tv_shake, "field 'tv_shake'", TextView.class);
        viewShake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rl_message' and method 'onViewClicked'");
        target.rl_message = Utils.castView(view, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_message and tv_scroll only display content, so they get no listener.
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_scroll = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'tv_scroll'", ScrollTextView.class);
        // Bound only for its click, since the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.iv_order, "method 'onViewClicked'");
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
        viewRelease = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mine, "method 'onViewClicked'");
        viewMine = view;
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
        HomeFragment target = this.target;
        // Calling unbind twice throws, because target is already null the second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_recycler = null;
        target.view_refresh = null;
        target.view_banner = null;
        target.view_scroll = null;
        target.ll_title = null;
        target.tv_search = null;
        target.tv_shake = null;
        target.rl_message = null;
        target.tv_message = null;
        target.tv_scroll = null;

        // The listeners are removed so that these views no longer hold on to the fragment after
        // unbinding.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewShake.setOnClickListener(null);
        viewShake = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewRelease.setOnClickListener(null);
        viewRelease = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
    }
}
