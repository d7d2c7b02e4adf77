/*
 * Runs the home screen: a banner carousel, a scrolling notice line, an unread-message badge and a
 * task list, all filled from one home request. initListeners posts that request, and on success it
 * parses the body into homeModel and calls initOther, which copies the banners, tasks, message
 * count and notice into the views. Pull-to-refresh and event 17 both run the request again. Banner
 * and task clicks look up banners and tasks by position, and several actions send a user who is
 * not logged in to the login screen first. A scroll listener fades the title bar in as the page
 * scrolls.
 */
package com.selreza.like.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.MessageActivity;
import com.selreza.like.activity.SearchActivity;
import com.selreza.like.activity.ShakeActivity;
import com.selreza.like.activity.WebViewActivity;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.activity.task.GetTaskActivity;
import com.selreza.like.activity.task.ReleaseTaskActivity;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.adapter.HomeAdapter;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.BannerModel;
import com.selreza.like.model.HomeModel;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.selreza.like.view.CustomBanner;
import com.selreza.like.view.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xubo.scrolltextview.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements CustomBanner.OnBannerItemClickListener, RecyclerViewItemClickListener {

    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_shake)
    TextView tv_shake;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_scroll)
    ScrollTextView tv_scroll;

    @BindView(R.id.view_banner)
    CustomBanner view_banner;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.view_scroll)
    CustomScrollView view_scroll;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    private HomeAdapter adapter;
    private HomeModel homeModel;
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private List<TaskModel>tasks=new ArrayList<>();
    // The banners last given to view_banner, which its clicks index.
    private List<BannerModel>banners=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ft_home;
    }

    @Override
    public void lazyLoad() {
        setStatusBarMode(1);
    }

    @Override
    protected void initListeners() {
        OkGoUtil.postWithParams(super.context, "https://www.service.example/api-service/homePage/home", this, null, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("首页数据："+response);
                // The indicator is closed before parsing, so it stops whatever the body holds.
                view_refresh.finishRefresh();
                homeModel=new Gson().fromJson(response,new TypeToken<HomeModel>(){}.getType());
                initOther();
            }

            @Override
            public void onError(int code, String message) {
                view_refresh.finishRefresh(false);
                // Only code 300 shows its message as a toast; any other failure only ends the
                // refresh as failed.
                if(code==300)ToastUtil.showNormal(message);
            }
        });
    }

    @Override
    protected void initData() {
        // The badge stays hidden until initOther learns the unread count.
        tv_message.setVisibility(View.GONE);

    }

    @Override
    protected void initViews() {
        view_refresh.autoRefresh();
        // Load-more is off because the whole home page comes from one request with no paging.
        view_refresh.setEnableLoadMore(false);
        view_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initListeners();
            }
        });
        view_banner.setImageLoader(new CustomBanner.ImageLoader() {
            @Override
            public void displayImage(Context context, String url, ImageView imageView) {
                // Banner paths are relative, so the file host is put in front of them before Glide
                // loads them.
                url="https://files.service.example/"+url;
                Glide.with(HomeFragment.super.context).load(url).into(imageView);
            }
        });
        // This fragment handles banner clicks through onItemClick(int) and task clicks through
        // onItemClick(View, int).
        view_banner.setOnBannerItemClickListener(this);
        adapter=new HomeAdapter(super.context,tasks,this);
        view_recycler.setHasFixedSize(true);
        // Nested scrolling is off so that the list scrolls with the outer scroll view and not on
        // its own.
        view_recycler.setNestedScrollingEnabled(false);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(super.context));
        view_scroll.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Fade the title bar in over the first 160px of scrolling
                if(y <= 0){
                    ll_title.setBackgroundColor(Color.argb(0, 44, 192, 255));
                }else if(y > 0 && y <= 160){
                    // Example: y = 80 gives a scale of 0.5 and an alpha of 127.5, which is cut to
                    // 127, about half opacity. From y = 161 on, the bar is fully opaque.
                    float scale = (float) y / 160;
                    float alpha = (255 * scale);
                    ll_title.setBackgroundColor(Color.argb((int) alpha, 44, 192, 255));
                }else{
                    ll_title.setBackgroundColor(Color.argb(255, 44, 192, 255));
                }
            }
        });
    }

    @Override
    protected void initOther() {
        // Does nothing until a response has been parsed.
        if(null==homeModel)return;
        // A missing or empty banner list keeps the previous banners and urls, so banners and the
        // carousel stay in step.
        if(null!=homeModel.banner&&homeModel.banner.size()>0){
            banners=homeModel.banner;
            List<String>urls=new ArrayList<>();
            for(BannerModel ele:homeModel.banner){
                urls.add(ele.path);
            }
            view_banner.setViewUrls(urls);
        }
        // In the same way, a missing or empty task list leaves the old tasks showing.
        if(null!=homeModel.task&&homeModel.task.size()>0){
            tasks.clear();
            tasks.addAll(homeModel.task);
            adapter.notifyDataSetChanged();
        }
        // Example: 0 hides the badge, 42 shows "42" and 150 shows "99+".
        if(homeModel.message_num<1){
            tv_message.setVisibility(View.GONE);
        }else{
            tv_message.setVisibility(View.VISIBLE);
            if(homeModel.message_num>99)tv_message.setText("99+");
            else tv_message.setText(""+homeModel.message_num);
        }
        // The notice is reset and its scroll restarted on every successful load.
        tv_scroll.setTextContent(homeModel.notice);
        tv_scroll.startTextScroll();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle=new Bundle();
        // position indexes banners, matching the order of urls given to the banner in initOther.
        // Only the URL type opens a page, and FIXED and CODE do nothing.
        switch(banners.get(position).type){
            case "FIXED":
                break;
            case "CODE":
                break;
            case "URL":
                // The page opens with its title bar shown but with an empty title.
                bundle.putBoolean("isShowTitle",true);
                bundle.putString("title","");
                // As with the banner images, the relative path is joined to the file host.
                bundle.putString("url","https://files.service.example/"+banners.get(position).path);
                openActivity(WebViewActivity.class,bundle);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel and the notice scroll pause while the fragment is paused and start again in
        // onResume.
        view_banner.stopAutoPlay();
        tv_scroll.stopTextScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        view_banner.startAutoPlay();
        tv_scroll.startTextScroll();
    }

    @OnClick({R.id.rl_message, R.id.tv_search, R.id.tv_shake,R.id.iv_order,R.id.iv_release,R.id.iv_mine})
    public void onViewClicked(View view) {
        // Message, order, release and mine need a login and otherwise open the login screen.
        // Search and shake open for anyone.
        switch (view.getId()) {
            case R.id.iv_mine:
                if(AppUtil.isLogin())openActivity(MyGetTaskActivity.class);
                else openActivity(LoginActivity.class);
                break;
            case R.id.iv_order:
                if(AppUtil.isLogin())openActivity(GetTaskActivity.class);
                else openActivity(LoginActivity.class);
                break;
            case R.id.iv_release:
                if(AppUtil.isLogin())openActivity(ReleaseTaskActivity.class);
                else openActivity(LoginActivity.class);
                break;
            case R.id.rl_message:
                if(AppUtil.isLogin())openActivity(MessageActivity.class);
                else openActivity(LoginActivity.class);
                break;
            case R.id.tv_search:
                openActivity(SearchActivity.class);
                break;
            case R.id.tv_shake:
                openActivity(ShakeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleEvent(CustomEvent customEvent) {
        // Event 17 reloads the home data, the same as a pull-to-refresh.
        if(customEvent.type==17){
            initListeners();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opening a task needs login. position indexes tasks, the same list the adapter shows.
        if(!AppUtil.isLogin()){
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle=new Bundle();
        // The task's fb_id is passed to TaskDetailActivity under the key fbId.
        bundle.putString("fbId",tasks.get(position).fb_id);
        openActivity(TaskDetailActivity.class,bundle);
    }
}
