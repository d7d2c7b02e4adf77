/*
 * Shows a paged list of tasks to take, filtered by type, sort order and device type, which the
 * user picks in a conditions dialog or resets with the default button. Any filter change,
 * pull-to-refresh or load-more sets page and then calls initListeners. That method posts the
 * current filters and page to the server and merges the parsed TaskModel list into tasks, the same
 * list the HomeAdapter draws. The filter fields, page and tasks are shared by the click handlers,
 * the dialog callback and the HTTP callback, so each request sends whatever filters were set just
 * before it.
 */
package com.selreza.like.activity.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selreza.like.R;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.adapter.HomeAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.dialog.TaskConditionsDialog;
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

/**
 * 接任务列表
 */
public class GetTaskActivity extends BaseActivity implements TaskConditionsDialog.ConditionsClickListener,RecyclerViewItemClickListener {

    @BindView(R.id.tv_conditions_default)
    TextView tv_conditions_default;
    @BindView(R.id.rl_conditions_type)
    RelativeLayout rl_conditions_type;
    @BindView(R.id.rl_conditions_time)
    RelativeLayout rl_conditions_time;
    @BindView(R.id.rl_conditions_other)
    RelativeLayout rl_conditions_other;
    @BindView(R.id.tv_conditions_type)
    TextView tv_conditions_type;
    @BindView(R.id.tv_conditions_time)
    TextView tv_conditions_time;
    @BindView(R.id.tv_conditions_other)
    TextView tv_conditions_other;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    /**
     * Created in initViews and notified after every successful response.
     */
    private HomeAdapter adapter;
    /**
     * Built lazily on a click and set back to null on reset, so the next click builds a fresh
     * dialog.
     */
    private TaskConditionsDialog dialog;

    private String typeFilter = "";//为空时不作为参数传递
    /**
     * Unlike typeFilter and orderBy, this is sent on every request; ALL is its reset value.
     */
    private String deviceType = "ALL";
    private String orderBy = "";//为空时不作为参数传递
    /**
     * One-based page index: refresh sets it to 1, load-more adds one, and a failed load-more takes
     * it back.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Replaced only when page 1 returns results or comes back empty; later pages append to it.
     */
    private List<TaskModel> tasks = new ArrayList<>();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
    }

    @OnClick({R.id.rl_conditions_type,R.id.rl_conditions_time,R.id.rl_conditions_other,R.id.tv_conditions_default,R.id.tv_release})
    public void onViewClicked(View view) {
        // The dialog is created for any of these clicks, including reset and release, though only
        // the three condition rows use it.
        if (dialog==null) dialog = new TaskConditionsDialog(this,this);
        switch (view.getId()) {
            // Reset restores the default filters and labels, drops the dialog, and reloads page 1
            // at once.
            case R.id.tv_conditions_default:
                typeFilter = "";
                deviceType = "ALL";
                orderBy = "";
                dialog = null;
                tv_conditions_type.setText("任务种类");
                tv_conditions_time.setText("价格时间");
                tv_conditions_other.setText("其它");
                page = 1;
                initListeners();
                break;
            case R.id.rl_conditions_type:
                // Opening the dialog does not reload; a request is sent only when a choice comes
                // back through onConditionSelected.
                dialog.show();
                dialog.showTab(1);
                break;
            case R.id.rl_conditions_time:
                dialog.show();
                dialog.showTab(2);
                break;
            case R.id.rl_conditions_other:
                dialog.show();
                dialog.showTab(3);
                break;
            case R.id.tv_release:
                openActivity(ReleaseTaskActivity.class);
                break;
        }
    }

    @Override
    protected void initViews() {
        setupTitleBar(R.drawable.title_close, "", "接任务", "我的任务", 0, v -> openActivity(MyGetTaskActivity.class));
        // The first page is loaded through this automatic refresh rather than by a direct call.
        view_refresh.autoRefresh();
        view_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initListeners();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after two loaded pages page becomes 3; if that request fails, onError
                // puts it back to 2.
                page++;
                initListeners();
            }
        });
        // The adapter is given the shared tasks list, and onItemClick indexes into that same
        // list.
        adapter = new HomeAdapter(super.context,tasks,this);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        // Example with default filters on page 1: deviceType ALL, page 1 and size 15, with no type
        // or orderBy key.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(typeFilter)) params.put("type", typeFilter);
        params.put("deviceType", deviceType);
        if (!TextUtils.isEmpty(orderBy)) params.put("orderBy", orderBy);
        params.put("page", page);
        params.put("size", pageSize);
        // The same map is passed both as parameters and as a Gson JSON string, with this activity
        // as the request tag.
        OkGoUtil.postWithParamsAndTag(this, "https://www.taskapp.example/api-service/taskJdPage/home", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                L.log("任务列表：" + json);
                // Ends any pending load-more before the result is checked; the branches below may
                // end it again and mark that no more data remains.
                view_refresh.finishLoadMore();
                // Expects a JSON array of tasks; a null result is handled like an empty one.
                List<TaskModel> models = new Gson().fromJson(json, new TypeToken<List<TaskModel>>(){}.getType());
                if (models != null && models.size() > 0) {
                    if (page == 1) {
                        view_refresh.finishRefresh();
                        tasks.clear();
                    } else {
                        // A short page ends paging: with 15 per page, 7 results on page 3 mark no
                        // more data, so load-more stops.
                        if (models.size() < pageSize) view_refresh.finishLoadMore(200, true, true);
                        else view_refresh.finishLoadMore();
                    }
                    tasks.addAll(models);
                } else {
                    // An empty page 1 clears what was shown and tells the user; an empty later
                    // page keeps the list and only marks the end.
                    if (page == 1){
                        ToastUtil.showSuccess("没有数据哦...");
                        view_refresh.finishRefresh();
                        tasks.clear();
                    }
                    view_refresh.finishLoadMore(200, true, true);
                }
                // Runs after every success, including empty results, so a cleared list is redrawn
                // too.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String error) {
                // On failure the list is left as it was.
                if (page == 1) view_refresh.finishRefresh(false);
                else {
                    // The failed page is asked for again on the next load-more.
                    page--;
                    view_refresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onConditionSelected(View view, int position, String title,String content) {
        // Position 0 resets the filters as the default button does; after any position, including
        // an unknown one, page 1 is reloaded below.
        switch (position) {
            case 0:
                typeFilter = "";
                deviceType = "ALL";
                orderBy = "";
                dialog = null;
                tv_conditions_type.setText("任务种类");
                tv_conditions_time.setText("价格时间");
                tv_conditions_other.setText("其它");
                break;
            case 1:
                typeFilter = content;
                tv_conditions_type.setText(title);
                break;
            case 2:
                orderBy = content;
                tv_conditions_time.setText(title);
                break;
            case 3:
                deviceType = content;
                tv_conditions_other.setText(title);
                break;
        }
        page = 1;
        initListeners();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the chosen task's fb_id to the detail screen under the key fbId.
        bundle.putString("fbId",tasks.get(position).fb_id);
        startActivity(TaskDetailActivity.class,bundle);
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_task_get;
    }

}
