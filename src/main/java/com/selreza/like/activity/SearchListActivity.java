/*
 * Shows paged search results for the keyword in the intent extra "data". Pull-to-refresh is off,
 * so the only way to change page is load-more: onLoadMore increments page and calls initListeners
 * again. The success callback appends results to taskList, which HomeAdapter renders, and tells
 * the refresh layout whether more data exists. onError steps page back by one. Tapping a row opens
 * TaskDetailActivity with that row's fb_id.
 */
package com.selreza.like.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.adapter.HomeAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.OkGoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchListActivity extends BaseActivity implements RecyclerViewItemClickListener{

    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;

    private HomeAdapter adapter;
    /**
     * page is 1-based; pageSize is both sent as "size" and used to decide when the last page has
     * arrived.
     */
    private int page = 1, pageSize = 10;
    private String keyword;
    private List<TaskModel> taskList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        keyword = getIntent().getStringExtra("data");
        return R.layout.at_search_list;
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected void initListeners() {
        Map<String,Object> map = new HashMap<>();
        map.put("word",keyword);
        map.put("page",page);
        map.put("size",pageSize);

        OkGoUtil.postWithParamsAndTag(super.context, "https://api.example/api-service/homePage/search", this, map,new Gson().toJson(map), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                List<TaskModel> list = new Gson().fromJson(data,new TypeToken<List<TaskModel>>(){}.getType());
                if(list != null && list.size() > 0){
                    // A short page means no more data: e.g. 7 of 10 items calls finishLoadMore
                    // with a 100 ms delay, success and noMoreData set, while a full 10 leaves
                    // load-more enabled.
                    if(list.size() < pageSize){
                        view_refresh.finishLoadMore(100, true, true);
                    }else{
                        view_refresh.finishLoadMore(true);
                    }

                    // later pages are appended to what is already shown
                    if(page == 1){
                        taskList.clear();
                    }
                    taskList.addAll(list);
                    adapter.notifyDataSetChanged();
                }else{
                    // A null or empty page also ends paging with no more data, and the list is
                    // left unchanged.
                    view_refresh.finishLoadMore(100, true, true);
                }

            }

            @Override
            public void onError(int errorCode, String error) {
                // The failed page is asked for again on the next load-more.
                if (page > 1) page--;
                // Reporting failure lets the same load-more gesture be tried again.
                view_refresh.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close,"","搜索结果");

        // With refresh disabled, page only ever moves through load-more and error rollback.
        view_refresh.setEnableRefresh(false);
        view_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, which is why onError has to undo it.
                page++;
                initListeners();
            }
        });

        // The adapter shares taskList, so onItemClick's position indexes the same list that is
        // drawn.
        adapter = new HomeAdapter(super.context, taskList,this);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(super.context));

        // The first request runs after the adapter exists, because its callback notifies the
        // adapter.
        initListeners();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("fbId",taskList.get(position).fb_id);
        startActivity(TaskDetailActivity.class,bundle);
    }
}
