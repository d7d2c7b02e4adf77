/*
 * Shows one status-filtered, paged list of tasks the user has taken, loaded from a server with
 * pull-to-refresh and load-more. The status comes from the arguments set by newInstance and is
 * read in initViews. page and tasks are shared by initListeners, which sends the request, and by
 * the refresh, visibility and event paths that set page before calling it. Page 1 replaces the
 * list and later pages append to it. Item buttons open an image upload dialog or a failure reason
 * screen, and a type 5 event passes chosen images to the open dialog.
 */
package com.selreza.like.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.activity.mine.FailReasonActivity;
import com.selreza.like.adapter.task.MyGetTaskAdapter;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.dialog.UpImageDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGetTaskFragment extends BaseFragment implements RecyclerViewItemClickListener {

    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;

    /**
     * Read from the arguments in initViews; a value of 3 is sent to the server as -1.
     */
    private int taskStatus;
    private MyGetTaskAdapter adapter;

    /**
     * 1-based; every caller sets it before calling initListeners, which reads it both for the
     * request and in the callbacks.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Passed to the adapter by reference and changed in place, so notifyDataSetChanged is enough
     * to show new rows.
     */
    private List<TaskModel> tasks=new ArrayList<>();

    /**
     * Only the most recently opened dialog is kept; a type 5 event goes to it.
     */
    private UpImageDialog upImageDialog;

    @Override
    protected void initListeners() {
        // The same map goes in as params and, serialized, as the JSON body.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "JD");
        // For example, status 3 is sent as -1, while 0, 1 or 2 are sent unchanged.
        params.put("taskStatus", taskStatus == 3 ? -1 : taskStatus);
        params.put("page", page);
        params.put("size", pageSize);
        String json = new Gson().toJson(params);
        OkGoUtil.postWithParamsAndTag(context, "https://www.tasks.example/api-service/taskMyPage/home", this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                L.log("接的任务："+data);
                List<TaskModel> list = new Gson().fromJson(data, new TypeToken<List<TaskModel>>() {
                }.getType());
                // Refresh clears the old rows only when the reply arrives, so the list stays
                // visible during the request.
                if (page == 1) {
                    tasks.clear();
                    view_refresh.finishRefresh(true);
                } else {
                    // With pageSize 15, a page 3 that returns 7 items ends load-more with no more
                    // data; a page of exactly 15 leaves it open, and a later short or empty page
                    // ends it.
                    if (list.size() < pageSize) {
                        view_refresh.finishLoadMore(200, true, true); // last page: no more data
                    } else {
                        view_refresh.finishLoadMore(true);
                    }
                }
                tasks.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the list is left as it was.
                if (page == 1) {
                    view_refresh.finishRefresh(false);
                } else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                    view_refresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Requires the fragment to be created through newInstance, since getArguments is only set
        // there.
        taskStatus = getArguments().getInt("taskStatus");
        view_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                initListeners();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; onError lowers it again when the request
                // fails.
                page++;
                initListeners();
            }
        });
        adapter = new MyGetTaskAdapter(context, tasks, this);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only while page is still 1. After the user has paged further, showing the tab
        // again keeps the current list. Before the views exist there is nothing to load into;
        // the first show after they are made loads.
        if (isVisibleToUser && page == 1 && view_refresh != null) {
            view_refresh.autoRefresh();
            initListeners();
        }
    }

    /**
     * taskStatus goes in the arguments, so a fragment that the system recreates keeps it.
     */
    public static MyGetTaskFragment newInstance(int taskStatus) {
        MyGetTaskFragment fragment = new MyGetTaskFragment();
        Bundle args = new Bundle();
        args.putInt("taskStatus", taskStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // The dialog gets the tapped task's fb_id and jd_id plus the host activity.
                upImageDialog = new UpImageDialog(context, tasks.get(position).fb_id, tasks.get(position).jd_id, getActivity());
                upImageDialog.show();
                break;
            case R.id.tv_why://查看失败原因
                Bundle bundle=new Bundle();
                bundle.putString("jdId",tasks.get(position).jd_id);
                openActivity(FailReasonActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void handleEvent(CustomEvent event) {
        switch (event.type) {
            // Type 6 reloads the first page, which replaces the whole list.
            case 6:
                page = 1;
                initListeners();
                break;
            case 5:
                // selected images for the upload dialog
                List selectedMedia = (List) event.data;
                // Images arriving when no dialog has been opened are dropped.
                if (upImageDialog != null) {
                    upImageDialog.setSelectedMedia(selectedMedia);
                }
                break;
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        // Uses the ft_my_release_task layout, which must contain both view_recycler and
        // view_refresh.
        return R.layout.ft_my_release_task;
    }

}
