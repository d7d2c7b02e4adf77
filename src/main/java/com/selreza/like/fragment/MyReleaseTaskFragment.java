/*
 * Shows a paged list of tasks in a RecyclerView with pull-to-refresh and load-more, fetched by
 * POST with type "FB", a status taken from the fragment arguments, the page number and the page
 * size. The page field drives the flow: refresh, event type 4, a first visible show, and a
 * successful delete or take-down all set it to 1 and call initListeners, which clears and refills
 * the shared tasks list. Load-more advances it, appends, and steps it back on failure. Item
 * buttons open audit, edit or detail screens with the item's fb_id, or confirm in a dialog before
 * posting a delete or take-down.
 */
package com.selreza.like.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.activity.mine.AuditActivity;
import com.selreza.like.activity.task.ReleaseTaskActivity;
import com.selreza.like.activity.task.TaskDetailActivity;
import com.selreza.like.adapter.MyReleaseTaskAdapter;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.dialog.CustomDialog;
import com.selreza.like.dialog.CustomEditDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.CustomDialogClickListener;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReleaseTaskFragment extends BaseFragment implements RecyclerViewItemClickListener {

    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;

    /**
     * Built in initViews over the same tasks list instance, so changes to tasks show up after
     * notifyDataSetChanged; never replace the list object.
     */
    private MyReleaseTaskAdapter adapter;
    /**
     * page is 1-based and goes back to 1 on refresh, on event type 4 and after a delete or take-down. pageSize
     * is sent as "size" and is also compared with the page length. taskStatus comes only from
     * newInstance's arguments.
     */
    private int page = 1,pageSize = 15,taskStatus;
    private List<TaskModel> tasks = new ArrayList<>();
    private CustomDialog deleteDialog;
    private CustomEditDialog shelveDialog;

    @Override
    protected void initViews() {
        // getArguments() is non-null only when the fragment was made through newInstance; any
        // other construction throws here.
        taskStatus = getArguments().getInt("taskStatus");
        // 下拉刷新的事件在这里设置，包括回调方法
        view_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 刷新回调
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear tasks before adding, so a refresh replaces
                // the list instead of appending to it.
                page=1;
                initListeners();
            }

            // 加载回调
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the request asks for the next page, and
                // onError decrements it again if the request fails.
                page++;
                initListeners();
            }
        });

        // Passing this as the listener routes every item button click into onItemClick with the
        // row's position.
        adapter = new MyReleaseTaskAdapter(super.context,tasks,this);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(super.context));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the tab becomes visible while page is still 1. Once a later page has
        // loaded, showing the tab again keeps the current list. Before the views exist there is
        // nothing to load into; the first show after they are made loads.
        if (isVisibleToUser && view_refresh != null) {
            if (page == 1) {
                initListeners();
            }
        }
    }

    @Override
    public void lazyLoad() {
    }



    @Override
    protected int getLayoutId() {
        return R.layout.ft_my_release_task;
    }

    /**
     * taskStatus goes in the arguments, so a fragment that the system recreates keeps it; it is
     * sent with every list request.
     */
    public static MyReleaseTaskFragment newInstance(int taskStatus) {
        MyReleaseTaskFragment fragment = new MyReleaseTaskFragment();
        Bundle args = new Bundle();
        args.putInt("taskStatus", taskStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListeners() {
        Map<String, Object> params = new HashMap<>();

        params.put("type", "FB");
        // Status 3 is sent as -1, while other values go through unchanged: taskStatus 3 sends -1,
        // and taskStatus 1 sends 1.
        params.put("taskStatus", taskStatus == 3 ? -1 : taskStatus);
        params.put("page", page);
        params.put("size", pageSize);

        // The same four parameters are also sent as one JSON object string, the request body.
        String json = new Gson().toJson(params);

        OkGoUtil.postWithParamsAndTag(super.context, "https://www.service.example/api-service/taskMyPage/home", this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("发布的任务："+response);
                // The response body is parsed as a bare JSON array of TaskModel items.
                List<TaskModel> temp = new Gson().fromJson(response, new TypeToken<List<TaskModel>>(){}.getType());
                // page is read when the response arrives, so it reflects the value set before this
                // request was made.
                if (page == 1) {
                    tasks.clear();
                    view_refresh.finishRefresh( true);
                } else {
                    // A page shorter than pageSize is taken as the last one. With pageSize 15, a
                    // second page of 9 items ends load-more after a 200 ms delay and marks the
                    // footer as having no more data, while a full page of 15 keeps load-more open.
                    if (temp.size() < pageSize) {
                        view_refresh.finishLoadMore(200, true, true);
                    } else {
                        view_refresh.finishLoadMore(true);
                    }
                }
                // Runs for page 1 after the clear and for later pages as an append;
                // notifyDataSetChanged then redraws the whole list.
                tasks.addAll(temp);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // On failure no items are added, and a failed load-more steps page back so the
                // same page is asked for again.
                if (page == 1) {
                    view_refresh.finishRefresh(false);
                } else {
                    page--;
                    view_refresh.finishLoadMore(false);
                }
            }
        });

    }

    /**
     * 删除任务
     *
     * @param fbId
     */
    private void deleteTask(String fbId) {
        Map<String, Object> params = new HashMap<>();

        params.put("fbId", fbId);

        String json = new Gson().toJson(params);

        // The progress dialog stays up until either callback dismisses it, so the user cannot
        // start another action mid-request.
        super.progressDialog.setMessage("正在删除，请勿关闭...");
        super.progressDialog.show();
        OkGoUtil.postWithParamsAndTag(super.context, "https://www.service.example/api-service/taskMyPage/fb/delete", this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                ToastUtil.showNormal("已删除");
                // A successful delete reloads from the first page so the removed task drops out of
                // the list.
                page = 1;
                initListeners();
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void handleEvent(CustomEvent event) {
        // Only event type 4 triggers a reload from page 1; other event types are ignored here.
        if (event.type == 4) {
            page = 1;
            initListeners();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Bundle bundle;
        // The switch keys on the id of the view that was clicked inside the row, not on the row
        // itself, and each branch looks up the task at the given position in tasks.
        switch (v.getId()) {
            // 立即审核任务
            case R.id.bt_audit:
                bundle = new Bundle();
                bundle.putString("fbId", tasks.get(position).fb_id);
                openActivity(AuditActivity.class, bundle);
                break;

            // 修改任务
            case R.id.bt_update:
                bundle = new Bundle();
                bundle.putString("fbId", tasks.get(position).fb_id);
                openActivity(ReleaseTaskActivity.class, bundle);
                break;

            // 下架任务
            case R.id.bt_shelves:
                // The dialog's listener receives the typed text as content, which becomes the
                // take-down reason sent to the server.
                shelveDialog = new CustomEditDialog(super.context, "请输下架原因", "下架", "取消", "下架", new CustomDialogClickListener() {
                    @Override
                    public void onPositiveClick(View editText, String content) {
                        shelveTask(tasks.get(position).fb_id,content);
                        shelveDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(View editText,String content) {
                        shelveDialog.dismiss();
                    }
                });
                shelveDialog.show();


                break;

            // 删除任务
            case R.id.bt_delete:
                // The same listener handles both dialog buttons. Only bt_right deletes, and the
                // dialog closes whichever button is pressed.
                deleteDialog = new CustomDialog(super.context, "提示", "取消", "确定", "确定删除该任务？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.bt_right:
                                deleteTask(tasks.get(position).fb_id);
                                break;
                        }
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;

            // 点击任务
            case R.id.ll_task:
                bundle = new Bundle();
                bundle.putString("fbId", tasks.get(position).fb_id);
                openActivity(TaskDetailActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    /**
     * 下架
     * @param fb_id
     * @param content
     */
    private void shelveTask(String fb_id,String content) {
        Map<String, Object> params = new HashMap<>();

        // Sends the task id with the reason exactly as entered in the dialog.
        params.put("fbId", fb_id);
        params.put("downReason", content);

        String json = new Gson().toJson(params);

        super.progressDialog.setMessage(getString(R.string.up_message));
        super.progressDialog.cancel();
        super.progressDialog.show();
        OkGoUtil.postWithParamsAndTag(super.context, "https://www.service.example/api-service/taskMyPage/fb/down", this, params, json, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.dismiss();
                ToastUtil.showNormal( "下架成功...");
                // After a successful take-down the list reloads from page 1 so the item's new
                // state is shown.
                page = 1;
                initListeners();
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
            }
        });
    }
}
