/*
 * Fetches a weekly ranking from the server, shows the first three entries in fixed header slots
 * and puts the rest in a RecyclerView list. initViews sets up pull-to-refresh and the adapter,
 * then calls initListeners, which posts the request. On success the JSON is parsed with Gson into
 * model, then either initOther fills the views or the no-data state is shown; on failure the error
 * state is shown. showPageState switches an overlay of loading, error, no-data and no-network
 * views that sits over the content. Pull-to-refresh and taps on the error or no-data text both run
 * the same request again.
 */
package com.selreza.like.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.adapter.RankingAdapter;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.model.RankingModel;
import com.selreza.like.utils.L;
import com.selreza.like.utils.OkGoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RankingFragment extends BaseFragment {

    @BindView(R.id.page_state)
    View page_state;
    @BindView(R.id.page_loading)
    View page_loading;
    @BindView(R.id.page_error)
    View page_error;
    @BindView(R.id.page_no_data)
    View page_no_data;
    @BindView(R.id.page_no_network)
    View page_no_network;

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.iv_head_first)
    ImageView iv_head_first;
    @BindView(R.id.iv_head_second)
    ImageView iv_head_second;
    @BindView(R.id.iv_head_third)
    ImageView iv_head_third;

    @BindView(R.id.tv_bonus_first)
    TextView tv_bonus_first;
    @BindView(R.id.tv_bonus_second)
    TextView tv_bonus_second;
    @BindView(R.id.tv_bonus_third)
    TextView tv_bonus_third;

    @BindView(R.id.tv_name_first)
    TextView tv_name_first;
    @BindView(R.id.tv_order_first)
    TextView tv_order_first;
    @BindView(R.id.tv_number_first)
    TextView tv_number_first;

    @BindView(R.id.tv_name_second)
    TextView tv_name_second;
    @BindView(R.id.tv_order_second)
    TextView tv_order_second;
    @BindView(R.id.tv_number_second)
    TextView tv_number_second;

    @BindView(R.id.tv_name_third)
    TextView tv_name_third;
    @BindView(R.id.tv_order_third)
    TextView tv_order_third;
    @BindView(R.id.tv_number_third)
    TextView tv_number_third;

    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;

    /**
     * Last parsed response; initOther reads notice and rank from it, so this must be set before
     * initOther runs.
     */
    private RankingModel model;
    /**
     * Entries after the top three; it is given to the adapter and refilled on each successful
     * load.
     */
    private List<RankingModel.Ranking> rankings = new ArrayList<>();
    private RankingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_ranking;
    }

    // 0: loading, 1: content, 2: error, 3: no network, 4: no data
    private void showPageState(int stateType) {
        // page_state is shown and every child is hidden first, so at most one state view ends up
        // visible; 1 and any value not listed fall to default and hide the whole overlay, which
        // shows the content. Example: showPageState(4) leaves only page_no_data visible.
        page_state.setVisibility(View.VISIBLE);
        page_error.setVisibility(View.GONE);
        page_loading.setVisibility(View.GONE);
        page_no_network.setVisibility(View.GONE);
        page_no_data.setVisibility(View.GONE);
        switch (stateType) {
            case 0:
                page_loading.setVisibility(View.VISIBLE);
                break;
            case 2:
                page_error.setVisibility(View.VISIBLE);
                break;
            case 4:
                page_no_data.setVisibility(View.VISIBLE);
                break;
            case 3:
                page_no_network.setVisibility(View.VISIBLE);
                break;
            default:
                page_state.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void lazyLoad() {
        setStatusBarMode(2);
    }

    @Override
    protected void initListeners() {
        // The ranking request sends no parameters.
        HashMap params = new HashMap();
        OkGoUtil.postWithParams(context, "https://www.service.example/api-service/rankPage/home", this, params, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("排行榜：" + response);
                // Ends any pull-to-refresh in progress, since this callback serves both the first
                // load and later refreshes.
                view_refresh.finishRefresh();
                Type type = new TypeToken<RankingModel>() {
                }.getType();
                Gson gson = new Gson();
                model = gson.fromJson(response, type);
                // A null model, a missing rank list or an empty one all lead to the no-data state,
                // so initOther only runs with at least one entry.
                if (model != null && model.rank != null && model.rank.size() != 0) {
                    showPageState(1);
                    initOther();
                } else {
                    showPageState(4);
                }
            }

            @Override
            public void onError(int error, String msg) {
                showPageState(2);
                // Passing false marks the refresh as failed rather than successful.
                view_refresh.finishRefresh(false);
            }
        });
    }

    @Override
    protected void initData() {
        showPageState(0);
    }

    @Override
    protected void initViews() {
        setTitleText("每周排行");
        // Only pull-down refresh is used, and it sends the same request again through
        // initListeners.
        view_refresh.setEnableLoadMore(false);
        view_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initListeners();
            }
        });
        // The adapter is created before the first request, so the notifyDataSetChanged call in
        // initOther has an adapter to notify.
        adapter = new RankingAdapter(context, rankings);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(context));
        initListeners();
    }

    @Override
    protected void initOther() {
        tv_tip.setText(model.notice);
        // Each header slot is filled only if that rank exists. With 2 entries, the first and
        // second slots are set and the third block is skipped.
        if (model.rank.size() >= 1) {
            tv_name_first.setText(model.rank.get(0).user_name);
            // Example: user_no 7 shows as "(No.7)", and issue_num_done 12 shows as "12单".
            tv_number_first.setText("(No." + model.rank.get(0).user_no + ")");
            tv_order_first.setText(model.rank.get(0).issue_num_done + "单");
            // Joining with an empty string turns the reward into text, so setText gets a
            // CharSequence rather than a number.
            tv_bonus_first.setText("" + model.rank.get(0).issue_reward);
            // The avatar URL is the fixed file host plus head_img_path, and default_head shows
            // until the image loads.
            Glide.with(context).load("https://files.service.example/" + model.rank.get(0).head_img_path).placeholder(R.drawable.default_head).into(iv_head_first);
        }
        if (model.rank.size() >= 2) {
            tv_name_second.setText(model.rank.get(1).user_name);
            tv_number_second.setText("(No." + model.rank.get(1).user_no + ")");
            tv_order_second.setText(model.rank.get(1).issue_num_done + "单");
            tv_bonus_second.setText("" + model.rank.get(1).issue_reward);
            Glide.with(context).load("https://files.service.example/" + model.rank.get(1).head_img_path).placeholder(R.drawable.default_head).into(iv_head_second);
        }
        if (model.rank.size() >= 3) {
            tv_name_third.setText(model.rank.get(2).user_name);
            tv_number_third.setText("(No." + model.rank.get(2).user_no + ")");
            tv_order_third.setText(model.rank.get(2).issue_num_done + "单");
            tv_bonus_third.setText("" + model.rank.get(2).issue_reward);
            Glide.with(context).load("https://files.service.example/" + model.rank.get(2).head_img_path).placeholder(R.drawable.default_head).into(iv_head_third);
        }
        // Entries from index 3 onward go to the list. With 10 entries, subList(3, 10) gives the 7
        // entries ranked fourth to tenth, and addAll copies them into rankings; with 3 or fewer
        // the list is left empty.
        rankings.clear();
        if (model.rank.size() > 3) {
            rankings.addAll(model.rank.subList(3, model.rank.size()));
        }
        // Redraws the list after the clear and refill, including when the list ends up empty.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_page_error, R.id.tv_page_no_data})
    public void onViewClicked(View view) {
        // Both retry texts do the same thing: show the loading state, then send the request again.
        switch (view.getId()) {
            case R.id.tv_page_error:
            case R.id.tv_page_no_data:
                showPageState(0);
                initListeners();
                break;
            default:
                break;
        }
    }
}
