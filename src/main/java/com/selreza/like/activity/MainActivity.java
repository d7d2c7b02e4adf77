/*
 * Hosts four tab fragments and refreshes the stored user info on every resume while logged in. Bus
 * events handled in handleEvent refetch user info (1), select the third tab (16) or log out (18)
 * by clearing the stored token and user JSON and returning to LoginActivity. Back exits only when
 * pressed twice within two seconds.
 */
package com.selreza.like.activity;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.constant.Constant;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.fragment.HomeFragment;
import com.selreza.like.fragment.MineFragment;
import com.selreza.like.fragment.PromoteFragment;
import com.selreza.like.fragment.RankingFragment;
import com.selreza.like.model.TabEntity;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.SPUtils;
import com.selreza.like.utils.ToastUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_tab)
    CommonTabLayout view_tab;
    /**
     * Starts at 0, so the first press is always far more than 2,000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0L; // 记录上次按返回键的时间

    // 获取用户信息
    private void requestUserInfo() {
        // The raw response replaces USER_INFO, and a type-2 event then tells listeners that fresh
        // info is stored.
        OkGoUtil.post(this, "https://www.app-host.example/api-service/centerPage/home", this, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("用户信息：" + response);
                SPUtils.putString("USER_INFO", response);
                EventBus.getDefault().post(new CustomEvent(2, "获取用户信息成功"));
            }

            // Errors are ignored, so USER_INFO keeps its earlier value.
            @Override
            public void onError(int code, String text) {

            }
        });
    }

    @Override
    protected void handleEvent(CustomEvent customEvent) {
        switch (customEvent.type) {
            case 1:
                requestUserInfo();
                break;
            case 16:
                // Index 2 is the third tab, which is PromoteFragment in the list that initViews
                // builds.
                view_tab.setCurrentTab(2);
                break;
            case 18: // 退出登录
                // Both keys are cleared before LoginActivity opens, and finish() drops this screen
                // from the back stack.
                SPUtils.putString("token", "");
                SPUtils.putString("USER_INFO", "");
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected int getStatusBarMode() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_main;
    }

    @Override
    protected void initViews() {
        ArrayList<Fragment> fragmentLists = new ArrayList<>();
        fragmentLists.add(new HomeFragment());
        fragmentLists.add(new RankingFragment());
        fragmentLists.add(new PromoteFragment());
        fragmentLists.add(new MineFragment());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The three arrays are indexed together, and tab i shows the fragment at position i in
        // fragmentLists.
        for (int i = 0; i < Constant.mainTabTitles.length; i++) {
            tabEntities.add(new TabEntity(Constant.mainTabTitles[i], Constant.mainTabIcons[i], Constant.mainTabIconsNormal[i]));
        }
        view_tab.setTabData(tabEntities, this, R.id.fl_change, fragmentLists);
    }

    @Override
    public void onBackPressed() {
        // With a first press at t=0, a second at 1,500 ms exits. A second at 2,500 ms resets the
        // mark and shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showNormal("再按一次退出");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after creation.
        if (AppUtil.isLogin()) {
            requestUserInfo();
        }
    }
}
