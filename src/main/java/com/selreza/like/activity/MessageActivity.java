/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, and initListeners
 * fetches page pageNum. A tap on an HTML or TEXT item opens MessageDetailActivity with the message
 * id. A tap on an HREF item fetches the detail, posts event 17 and opens its skip_data URL in
 * WebViewActivity. Event 17 reloads the list from page 1.
 */
package com.selreza.like.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.adapter.MessageAdapter;
import com.selreza.like.constant.BaseActivity;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.MessageModel;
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

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements RecyclerViewItemClickListener {

    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    private MessageAdapter adapter;
    /**
     * The page last asked for. A value of 1 means a refresh that replaces the list.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * The adapter receives this same list, which is changed in place and then redrawn with
     * notifyDataSetChanged.
     */
    private List<MessageModel> messageList = new ArrayList<>();

    // 打开消息详情
    private void openMessageDetail(String id) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        progressDialog.setMessage("...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The dialog can't be cancelled, and both callbacks dismiss it.
        OkGoUtil.postWithParamsAndTag(context, "https://www.app-host.example/api-service/messagePage/detail", this, paramsMap, new Gson().toJson(paramsMap), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("消息详情：" + response);
                progressDialog.dismiss();
                MessageModel model = new Gson().fromJson(response, new TypeToken<MessageModel>() {}.getType());
                // handleEvent in this class answers type 17 by reloading page 1.
                EventBus.getDefault().post(new CustomEvent(17, null));
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTitle", true);
                bundle.putString("title", "消息");
                bundle.putString("url", model.skip_data);
                startActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void onError(int code, String text) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected int getStatusBarMode() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.at_message;
    }

    @Override
    protected void initViews() {
        setTitleWithLeft(R.drawable.title_close, "", "消息");
        // Starts the first load through the refresh path, with page 1.
        view_refresh.autoRefresh();
        view_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                initListeners();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError steps it back on failure.
                pageNum++;
                initListeners();
            }
        });
        adapter = new MessageAdapter(context, messageList, this);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void handleEvent(CustomEvent customEvent) {
        switch (customEvent.type) {
            case 17:
                pageNum = 1;
                initListeners();
                break;
        }
    }

    // 加载消息列表
    @Override
    protected void initListeners() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", pageNum);
        paramsMap.put("size", pageSize);
        OkGoUtil.postWithParamsAndTag(context, "https://www.app-host.example/api-service/messagePage/my", this, paramsMap, new Gson().toJson(paramsMap), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("消息：" + response);
                List<MessageModel> modelList = new Gson().fromJson(response, new TypeToken<List<MessageModel>>() {}.getType());
                // A refresh clears the list first, so page 1 replaces the old items rather than
                // adding to them.
                if (pageNum == 1) {
                    messageList.clear();
                    view_refresh.finishRefresh(true);
                } else {
                    // With pageSize 15, a page of 9 items ends load-more and marks that there is
                    // no more data. A full page of 15 leaves load-more open.
                    if (modelList.size() < pageSize) {
                        view_refresh.finishLoadMore(200, true, true);
                    } else {
                        view_refresh.finishLoadMore(true);
                    }
                }
                messageList.addAll(modelList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String text) {
                // Mirrors onSuccess, so refresh and load-more each get their own failure
                // completion. A failed load-more steps back, so the same page is asked for again.
                if (pageNum == 1) {
                    view_refresh.finishRefresh(false);
                } else {
                    pageNum--;
                    view_refresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes messageList, the same list the adapter shows.
        MessageModel model = messageList.get(position);
        switch (model.skip_type) {
            // HTML and TEXT share one branch, and any other skip_type does nothing.
            case "HTML":
            case "TEXT":
                Bundle bundle = new Bundle();
                bundle.putString("data", model.id);
                startActivity(MessageDetailActivity.class, bundle);
                break;
            case "HREF":
                openMessageDetail(model.id);
                break;
        }
    }
}
