/*
 * Common base for fragments held by tab hosts. onCreateView inflates and binds, joins EventBus for
 * CustomEvents and then, once the view is attached, calls onShown. onHiddenChanged calls onShown
 * again each time a hidden fragment is shown while resumed. onShown fires both lazyLoad and a true
 * visible hint, so subclasses may load from either. onDestroyView reverses the setup, so a
 * fragment whose view is recreated binds and registers afresh.
 */
package com.selreza.like.constant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.selreza.like.R;
import com.selreza.like.event.CustomEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every fragment. onCreateView runs binding, initData and initViews; initListeners and
 * initOther are left to the subclasses, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Holds the inflated layout that the title helpers search, and is null before onCreateView.
     */
    protected View rootView;
    /**
     * The host activity.
     */
    protected Context context;
    protected ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initOther() {
    }

    protected void handleEvent(CustomEvent event) {
    }

    /**
     * Runs each time the fragment is shown: the first time once its views are attached, then on
     * every onHiddenChanged(false).
     */
    public void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBus.getDefault().register(this);
        // initData only sets initial view states, so it goes first: initViews may already have
        // had a synchronous "no network" answer (RankingFragment) that must not be overwritten.
        initData();
        initViews();
        // Runs once the view is attached to the window, so isVisible() holds for a shown fragment.
        rootView.post(() -> {
            // isAdded covers a fragment removed before the posted runnable ran. isHidden skips a
            // fragment added hidden behind another tab.
            if (isAdded() && !isHidden()) {
                onShown();
            }
        });
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume (the host's first show during onStart) the post above covers it.
        if (!hidden && isResumed()) {
            // Example: when the host shows tab 2 after tab 1, tab 2 gets onHiddenChanged(false)
            // while resumed and lazyLoad runs again. Data is therefore refreshed on every switch
            // back.
            onShown();
        }
    }

    /**
     * Tab hosts only add, show and hide fragments and never set the visible hint, so it is set
     * here for the fragments that load from setUserVisibleHint(true).
     */
    private void onShown() {
        lazyLoad();
        setUserVisibleHint(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomEvent event) {
        handleEvent(event);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    /**
     * The bundle goes in as extras.
     */
    protected void openActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(context, cls).putExtras(extras));
    }

    protected void setStatusBarMode(int mode) {
        ((BaseActivity) getActivity()).setStatusBarMode(mode);
    }

    protected void setTitleText(String title) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * A null listener keeps the one already on tv_right (e.g. bound by ButterKnife).
     */
    protected void setTitleWithRight(String title, String rightText, int rightIcon, View.OnClickListener rightClick) {
        setTitleText(title);
        TextView tv_right = rootView.findViewById(R.id.tv_right);
        tv_right.setText(rightText);
        // With rightIcon 0, no drawable is set at the end of tv_right.
        tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
        if (rightClick != null) {
            tv_right.setOnClickListener(rightClick);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Replies still on their way would reach unbound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        progressDialog.dismiss();
    }
}
