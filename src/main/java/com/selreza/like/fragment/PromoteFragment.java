/*
 * Shows a page from a parameterless POST: the current user's avatar, name and VIP badge, a QR code
 * of a signup link that ends in the user's user_no, and a horizontal row of other users. A state
 * overlay covers the content while loading, after an error or with no network, and its retry views
 * call requestIfLoggedIn. That method sends a logged-out user to login and checks the network
 * before requesting. Loading starts when the tab becomes visible with no data yet, or on event
 * type 2 while visible. The title's right view opens a code dialog, and a copy button puts invite
 * text on the clipboard.
 */
package com.selreza.like.fragment;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.dialog.CodeDialog;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.PromoteModel;
import com.selreza.like.model.UserModel;
import com.selreza.like.utils.AppUtil;
import com.selreza.like.utils.L;
import com.selreza.like.utils.NetUtils;
import com.selreza.like.utils.OkGoUtil;
import com.selreza.like.utils.ToastUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoteFragment extends BaseFragment {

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
    @BindView(R.id.view_refresh)
    SmartRefreshLayout view_refresh;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_promote)
    LinearLayout ll_promote;

    /**
     * Stays null until the first successful parse. While null, the visible-tab hook keeps
     * retrying, and the code dialog and copy actions do nothing.
     */
    private PromoteModel promoteData = null;
    private CustomPopWindow popWindow;
    private CommonAdapter adapter;
    private List<UserModel> users = new ArrayList<>();
    private CodeDialog codeDialog;
    /**
     * Inflated once in initViews and wired by setupSharePopup.
     */
    View sharePopView;

    /**
     * 设置state页面
     *
     * @param type 0-loading,1-正常,2-错误,3-无网络,4-无数据
     */
    private void showPageState(int type) {
        // page_state is shown and all four children are hidden first, so exactly one child or none
        // is visible afterwards.
        page_state.setVisibility(View.VISIBLE);
        page_error.setVisibility(View.GONE);
        page_loading.setVisibility(View.GONE);
        page_no_network.setVisibility(View.GONE);
        page_no_data.setVisibility(View.GONE);
        switch (type) {
            case 0:
                page_loading.setVisibility(View.VISIBLE);
                break;
            // The default label sits among the cases, but each case breaks, so order does not
            // matter. Type 1, and any value other than 0, 2, 3 or 4, hides the whole overlay.
            default:
                page_state.setVisibility(View.GONE);
                break;
            case 2:
                page_error.setVisibility(View.VISIBLE);
                break;
            case 3:
                page_no_network.setVisibility(View.VISIBLE);
                break;
            case 4:
                page_no_data.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void requestIfLoggedIn() {
        // A logged-out user is sent to login and the page state is left unchanged; nothing is
        // requested.
        if (!AppUtil.isLogin()) {
            openActivity(LoginActivity.class);
            return;
        }

        // Without a network the request is skipped and the no-network overlay is shown, and its
        // retry view runs this check again.
        if (NetUtils.isNetworkAvailable(super.context)) {
            showPageState(0);
            initListeners();
        } else {
            showPageState(3);
        }
    }

    @Override
    public void lazyLoad() {
        setStatusBarMode(2);
    }

    @Override
    protected void initListeners() {
        Map<String, Object> params = new HashMap<>();

        // The params map is empty and no JSON body is sent, unlike the task list
        // requests.
        OkGoUtil.postWithParams(super.context, "https://www.service.example/api-service/spreadPage/home", this, params, new OkGoUtil.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                L.log("推广：" + response);
                // The overlay is hidden before parsing, so content views show even if parsing
                // gives null and initOther then returns early.
                showPageState(1);
                view_refresh.finishRefresh();
                promoteData = new Gson().fromJson(response, new TypeToken<PromoteModel>() {
                }.getType());
                initOther();
            }

            @Override
            public void onError(int code, String message) {
                // Error state leaves promoteData as it was, so earlier content stays underneath
                // the overlay.
                showPageState(2);
                view_refresh.finishRefresh(false);
            }
        });
    }

    @Override
    protected void initData() {
        // The user row stays hidden until a load returns at least one user.
        ll_promote.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        setTitleWithRight("推广有礼", "", R.drawable.ic_promote_share, null);

        sharePopView = LayoutInflater.from(super.context).inflate(R.layout.pop_promote_share, null);
        setupSharePopup(sharePopView);

        // Only pull-to-refresh is enabled. It calls initListeners directly, without the login or
        // network check.
        view_refresh.setEnableLoadMore(false);
        view_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initListeners();
            }
        });

        // The adapter renders the shared users list, so initOther refills that same list rather
        // than replacing it. Each row gets the user's name and an avatar built from the files host
        // plus head_img_path.
        adapter = new CommonAdapter<UserModel>(super.context, R.layout.item_promote, users) {
            @Override
            protected void convert(ViewHolder holder, UserModel item, int position) {
                holder.setText(R.id.tv_name, item.user_name);

                Glide.with(mContext)
                        .load("https://files.service.example/" + item.head_img_path)
                        .placeholder(R.drawable.default_head)
                        .into((ImageView) holder.getView(R.id.iv_head));
            }
        };
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(super.context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void initOther() {
        if (promoteData == null) {
            return;
        }

        Glide.with(super.context)
                .load("https://files.service.example/" + promoteData.me.head_img_path)
                .placeholder(R.drawable.default_head)
                .into(iv_head);
        tv_name.setText(promoteData.me.user_name);
        // The badge is set from is_vip on every load, so it also hides again when the flag becomes
        // false.
        if (promoteData.me.is_vip) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // With a null or empty users list, the row and its earlier contents are left as they were.
        if (promoteData.users != null && promoteData.users.size() > 0) {
            ll_promote.setVisibility(View.VISIBLE);
            users.clear();
            users.addAll(promoteData.users);
            adapter.notifyDataSetChanged();
        }
        // The signup link ends in user_no, the invite code that the dialog and the copied text
        // give too. For example, user_no 42 gives ...signup.html?no=42, and that string is encoded
        // as the QR image.
        String promoteStr = "https://m.service.example/signup.html?no=" + promoteData.me.user_no;
        try {
            //2.获取Bitmap
            Bitmap bitmap = BitmapUtils.create2DCode(promoteStr);
            //3.显示二维码图片
            iv_code.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, iv_code keeps whatever image it had before.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_page_error, R.id.tv_page_no_network, R.id.tv_right, R.id.bt_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (promoteData != null) {
                    // user_no is turned into a string for the dialog by concatenation.
                    codeDialog = new CodeDialog(super.context,promoteData.me.user_no + "");
                    codeDialog.show();
                }

                break;

            case R.id.tv_page_error:
                requestIfLoggedIn();
                break;

            case R.id.tv_page_no_network:
                requestIfLoggedIn();
                break;

            case R.id.bt_copy:
                if (promoteData != null) {
                    String downPath = "https://files.service.example/files/apk/app.apk";
                    // For user_no 42 the text holds the download path and "42" as the invite code.
                    String inviteText = "app下载地址：" + downPath + "，邀请码为：" + promoteData.me.user_no + ",注册并填写邀请码即可！";
                    AppUtil.copyText(super.context, inviteText);
                    ToastUtil.showNormal("复制成功");
                }

                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible show, while promoteData is still null. isVisible() also
        // requires the fragment to be added and not hidden.
        if (isVisibleToUser && isVisible() && promoteData == null) {
            requestIfLoggedIn();
        }
    }

    @Override
    protected void handleEvent(CustomEvent event) {
        super.handleEvent(event);
        // Event type 2 reloads only when this tab is the visible one.
        if (event.type == 2 && getUserVisibleHint()) {
            requestIfLoggedIn();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_promote;
    }

    /**
     * 配置分享的pop布局
     */
    private void setupSharePopup(View sharePopView) {
        // The views share one listener, which first dismisses popWindow when it has been set.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                switch (v.getId()) {
                }
            }
        };

        sharePopView.findViewById(R.id.ll_share).setOnClickListener(listener);
        sharePopView.findViewById(R.id.ll_promote).setOnClickListener(listener);
    }
}
