/*
 * Lists the tasks the user has taken, with one MyGetTaskFragment per status filter title, and a
 * tab strip swaps them inside the fl_change container. It also receives image picker results for
 * this screen and rebroadcasts them as a type 5 CustomEvent over EventBus, so subscribers get the
 * chosen media.
 */
package com.selreza.like.activity.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.constant.Constant;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.fragment.MyGetTaskFragment;
import com.selreza.like.model.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyGetTaskActivity extends BaseActivity {

    @BindView(R.id.view_tab)
    CommonTabLayout view_tab;

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "我的接单");

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        //给切换选项卡添加数据和对应的列表List
        for (int i = 0; i < Constant.statusFilterTitles.length; i++) {
            // Each fragment gets its tab index, so fragment i and title i describe the same status
            // filter, and the two lists always have the same size.
            fragments.add(MyGetTaskFragment.newInstance(i));
            tabEntities.add(new TabEntity(Constant.statusFilterTitles[i], 0, 0));
        }
        // The tab layout swaps the fragments inside fl_change and takes this activity for its
        // fragment manager.
        view_tab.setTabData(tabEntities, this, R.id.fl_change, fragments);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 188 with RESULT_OK is handled; cancelled or other results are
            // dropped after the superclass call.
            if (requestCode == 188) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The picker result arrives at the activity, so it is forwarded as an event that
                // carries the LocalMedia list.
                EventBus.getDefault().post(new CustomEvent(5, selectList));
            }
        }
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as MyReleaseTaskActivity, which must provide both view_tab and
        // fl_change.
        return R.layout.at_my_release_task;
    }

}
