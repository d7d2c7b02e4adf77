/*
 * Common base for the app's activities. onCreate sets the layout, binds views, applies the status
 * bar, prepares a shared progress dialog and joins the default EventBus before the subclass hooks
 * run. CustomEvents arrive on the main thread at onEvent and are handed to handleEvent. The
 * title-bar helpers look up tv_left, tv_title and tv_right, so the subclass layout must contain
 * those views before the helpers are called.
 */
package com.selreza.like.constant;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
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
 * Base of every screen. onCreate runs getLayoutId, binding, status bar, initViews and initData, in
 * that order. initListeners (data request) and initOther (render loaded data) are left to the
 * subclasses, which call them once their data or views are ready.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate, for subclass code that needs a Context.
     */
    protected Context context;
    /**
     * Created in onCreate for subclasses to show during requests, and dismissed in onDestroy.
     */
    protected ProgressDialog progressDialog;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    /**
     * 1: content drawn under a transparent status bar; 2: normal status bar in the title colour.
     */
    protected abstract int getStatusBarMode();

    protected abstract void initViews();

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initOther() {
    }

    protected void handleEvent(CustomEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setStatusBarMode(getStatusBarMode());
        progressDialog = new ProgressDialog(this);
        // Registered before initViews and initData, so events posted while those run already reach
        // handleEvent.
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    /**
     * Also reached from the main tab fragments each time one of them is shown.
     */
    public void setStatusBarMode(int mode) {
        if (mode == 1) {
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // insets steady when bars change. The transparent colour lets the content show
            // through.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Any mode other than 1 takes this branch, which clears the layout flags that mode 1
            // set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * Registered for the whole life of the screen, so stopped screens behind others get events too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomEvent event) {
        handleEvent(event);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The bundle goes in as extras, read by the receiver through getIntent().
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        // This overloads the framework's startActivity(Intent) rather than overriding it.
        startActivity(new Intent(this, cls).putExtras(extras));
    }

    /**
     * Left button (icon + text) closes the screen.
     */
    protected void setTitleWithLeft(int leftIcon, String leftText, String title) {
        TextView tv_left = findViewById(R.id.tv_left);
        tv_left.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, 0, 0);
        tv_left.setText(leftText);
        // finish is called directly, so the left button closes the screen without going through
        // onBackPressed.
        tv_left.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * rightIcon 0 means no icon.
     */
    protected void setupTitleBar(int leftIcon, String leftText, String title, String rightText, int rightIcon, View.OnClickListener rightClick) {
        setTitleWithLeft(leftIcon, leftText, title);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText(rightText);
        tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
        // A null rightClick clears any listener already on tv_right, unlike
        // BaseFragment.setTitleWithRight.
        tv_right.setOnClickListener(rightClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replies still on their way would reach unbound views.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Also dismisses a dialog left showing when the screen closes in the middle of a request.
        progressDialog.dismiss();
    }
}
