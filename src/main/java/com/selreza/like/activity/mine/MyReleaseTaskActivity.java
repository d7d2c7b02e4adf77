/*
 * Lists the tasks the user has published. It builds one MyReleaseTaskFragment per status filter
 * title and lets the tab strip swap them inside the fl_change container.
 */
package com.selreza.like.activity.mine;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.constant.Constant;
import com.selreza.like.fragment.MyReleaseTaskFragment;
import com.selreza.like.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class MyReleaseTaskActivity extends BaseActivity {

    @BindView(R.id.view_tab)
    CommonTabLayout view_tab;

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "我的发布");

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        //给切换选项卡添加数据和对应的列表List
        for (int i = 0; i < Constant.statusFilterTitles.length; i++) {
            // Fragment i and tab title i come from the same index, so each tab opens the fragment
            // for its own status filter.
            fragments.add(MyReleaseTaskFragment.newInstance(i));
            tabEntities.add(new TabEntity(Constant.statusFilterTitles[i], 0, 0));
        }
        view_tab.setTabData(tabEntities, this, R.id.fl_change, fragments);
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as MyGetTaskActivity, so both screens rely on view_tab and
        // fl_change being present in it.
        return R.layout.at_my_release_task;
    }

}
