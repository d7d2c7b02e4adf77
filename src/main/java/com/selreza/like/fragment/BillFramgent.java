/*
 * Shows one month of paged bill entries, either expenses or income, with pull-to-refresh and
 * load-more. initListeners sends the request for the current page. Its success handler posts the
 * month's total on EventBus, replaces or extends bills and notifies the adapter, and its error
 * handler undoes the page step. The refresh listener, setMonth and the first load set page to 1
 * before calling initListeners, and load-more increments page first, so page holds the page about
 * to be fetched.
 */
package com.selreza.like.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selreza.like.R;
import com.selreza.like.adapter.BillAdapter;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.BillModel;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BillFramgent extends BaseFragment {

    private BillAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<BillModel>bills=new ArrayList<>();
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;

    private int type;
    private String month;
    private int page=1;
    /**
     * Entries per request. A later page that returns fewer than this marks the end of the data.
     */
    private int pageSize=15;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_bill;
    }

    @Override
    protected void initListeners() {
        Map<String,Object> params=new HashMap<>();
        params.put("month",month);
        // type 0 requests expenses ("ZC"), anything else income ("SR")
        params.put("type",type==0?"ZC":"SR");
        params.put("page",page);
        params.put("size",pageSize);
        // The non-cancelable progress dialog blocks input until either callback dismisses it.
        super.progressDialog.setMessage("加载中...");
        super.progressDialog.setCancelable(false);
        super.progressDialog.show();
        OkGoUtil.postWithParamsAndTag(super.context, "https://www.service.example/api-service/billPage/myBill", this, params, new Gson().toJson(params), new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("收支："+response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String cost=jsonObject.optString("sum_money");
                    // The sum is posted as event 8 for expenses and as event 9 for income, so
                    // listeners can tell the two kinds apart.
                    EventBus.getDefault().post(new CustomEvent(type==0?8:9,cost));
                    List<BillModel>temp=new Gson().fromJson(jsonObject.optString("bill"),new TypeToken<List<BillModel>>(){}.getType());
                    if(null!=temp&&temp.size()>0){
                        if(page==1){
                           view_refresh.finishRefresh();
                           bills.clear();
                        }else{
                            // Example: with pageSize 15, page 3 returning 7 rows ends load-more
                            // with no-more-data set, while a page of 15 rows leaves load-more
                            // open.
                            if(temp.size()<pageSize)view_refresh.finishLoadMore(200, true, true);
                            else view_refresh.finishLoadMore();
                        }
                        bills.addAll(temp);
                    }else{
                        // An empty page 1 clears the old rows and shows a toast, and any empty
                        // page also marks that there is no more data.
                        if (page==1){
                            ToastUtil.showSuccess("没有数据哦...");
                            view_refresh.finishRefresh();
                            bills.clear();
                        }
                        view_refresh.finishLoadMore(200, true, true);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON goes through the error path with code 0, so the refresh or
                    // load-more indicator is still closed.
                    onError(0, response);
                }
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
                // A failed load-more steps page back, so the same page is asked for again.
                if(page==1)view_refresh.finishRefresh(false);
                else{
                    page--;
                    view_refresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The adapter gets type at construction, so it is read from newInstance's arguments first.
        type=getArguments().getInt("type");
        month=getArguments().getString("month");
        adapter=new BillAdapter(super.context,type,bills);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(super.context));
        view_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                initListeners();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initListeners();
            }
        });
        initListeners();
    }

    /**
     * Changing the month restarts from page 1 and reloads. Storing it in the arguments keeps the
     * new month if the fragment is recreated.
     */
    public void setMonth(String month){
        this.month=month;
        getArguments().putString("month",month);
        page=1;
        initListeners();
    }

    @Override
    public void lazyLoad() {

    }

    public static BillFramgent newInstance(int type,String month) {
        BillFramgent fragment=new BillFramgent();
        // In the arguments, so a fragment that the system recreates keeps them.
        Bundle args=new Bundle();
        args.putInt("type",type);
        args.putString("month",month);
        fragment.setArguments(args);
        return fragment;
    }
}
