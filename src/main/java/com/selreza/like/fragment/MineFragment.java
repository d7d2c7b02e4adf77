/*
 * Shows the account page: a header with the user's name, avatar, VIP state and two balances, a
 * four-column grid of menu entries, and buttons for settings, top-up and withdrawal. initData
 * fills the header from AppUtil's login state and runs again when a type 2 event arrives.
 * initViews builds the grid once from the parallel arrays Constant.mineMenuTitles and
 * Constant.mineMenuIcons. Every menu tap, and each header tap except settings, first checks login
 * and opens LoginActivity when no user is logged in; otherwise it opens a screen or posts an
 * event.
 */
package com.selreza.like.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.activity.LoginActivity;
import com.selreza.like.activity.mine.BindAccountActivity;
import com.selreza.like.activity.mine.MyBillActivity;
import com.selreza.like.activity.mine.MyGetTaskActivity;
import com.selreza.like.activity.mine.MyReleaseTaskActivity;
import com.selreza.like.activity.mine.PaycheckActivity;
import com.selreza.like.activity.mine.SettingsActivity;
import com.selreza.like.activity.mine.UserInfoActivity;
import com.selreza.like.activity.mine.WithdrawalActivity;
import com.selreza.like.constant.BaseFragment;
import com.selreza.like.constant.Constant;
import com.selreza.like.event.CustomEvent;
import com.selreza.like.model.ItemModel;
import com.selreza.like.model.UserModel;
import com.selreza.like.utils.AppUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment implements MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_settings)
    ImageView iv_settings;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_add_money)
    TextView tv_add_money;
    @BindView(R.id.tv_withdrawal)
    TextView tv_withdrawal;
    @BindView(R.id.view_recycler)
    RecyclerView view_recycler;
    @BindView(R.id.tv_open_vip)
    TextView tv_open_vip;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    private CommonAdapter adapter;
    /**
     * Filled only in initViews; the adapter holds this same list.
     */
    private List<ItemModel> items = new ArrayList<>();

    @Override
    protected void handleEvent(CustomEvent event) {
        // user info changed: reload the header
        if (event.type == 2) {
            initData();
        }
    }

    @Override
    public void lazyLoad() {
        setStatusBarMode(1);
    }

    @Override
    protected void initData() {
        // Logged out: every header view is reset to fixed text, the default avatar and zero
        // balances, and the badge is hidden, so a reload after logout leaves none of the previous
        // user's data on screen.
        if (AppUtil.isLogin() == false) {
            tv_name.setText("点击登录");
            Glide.with(context).load(R.drawable.default_head).into(iv_head);
            tv_open_vip.setText("开通");
            tv_gold.setText("0");
            tv_money.setText("0");
            iv_vip.setVisibility(View.GONE);
        } else {
            UserModel userModel = AppUtil.getUser();
            tv_name.setText(userModel.user_name);
            // The stored avatar path is appended to a fixed base address; the default head shows
            // until the image loads.
            Glide.with(context).load("https://files.tasks.example/" + userModel.head_img_path)
                    .placeholder(R.drawable.default_head)
                    .into(iv_head);
            // Both branches set the label and the badge, so a reload after VIP status ends also
            // hides the badge.
            if (userModel.is_vip) {
                tv_open_vip.setText("续费");
                iv_vip.setVisibility(View.VISIBLE);
            } else {
                tv_open_vip.setText("开通");
                iv_vip.setVisibility(View.GONE);
            }
            // tv_gold shows money and tv_money shows bonus.
            tv_gold.setText(String.valueOf(userModel.money));
            tv_money.setText(String.valueOf(userModel.bonus));
        }
    }

    @Override
    protected void initViews() {
        // The loop runs over the icons array and indexes titles with the same i, so mineMenuTitles
        // must be at least as long as mineMenuIcons.
        for (int i = 0; i < Constant.mineMenuIcons.length; i++) {
            items.add(new ItemModel(Constant.mineMenuTitles[i], Constant.mineMenuIcons[i]));
        }

        view_recycler.setAdapter(adapter = new CommonAdapter<ItemModel>(context, R.layout.item_mine, items) {
            @Override
            protected void convert(ViewHolder holder, ItemModel itemModel, int position) {
                // Reads the Constant arrays by position instead of from itemModel; the values
                // match because items[i] was built from index i.
                holder.setImageResource(R.id.iv_icon, Constant.mineMenuIcons[position])
                        .setText(R.id.tv_name, Constant.mineMenuTitles[position]);
            }
        });
        adapter.setOnItemClickListener(this);
        // Four columns: for example, eight entries fill two rows.
        view_recycler.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Login is checked before any entry, so a logged-out user tapping any cell only reaches
        // LoginActivity.
        if (AppUtil.isLogin() == false) {
            openActivity(LoginActivity.class);
            return;
        }

        // Dispatches on the title text rather than the position, so reordering the arrays keeps
        // each entry's action; a title not listed here does nothing.
        switch (Constant.mineMenuTitles[position]) {
            case "我的发布":
                openActivity(MyReleaseTaskActivity.class);
                break;
            case "我的接单":
                openActivity(MyGetTaskActivity.class);
                break;
            case "我的推广":
                // Opens no screen here; it posts a type 16 event with no data for another
                // subscriber to act on.
                EventBus.getDefault().post(new CustomEvent(16, null));
                break;
            case "会员特权":
                break;
            case "我的账单":
                openActivity(MyBillActivity.class);
                break;
            case "绑定账户":
                openActivity(BindAccountActivity.class);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_mine;
    }

    @OnClick({R.id.iv_head, R.id.iv_settings, R.id.tv_name, R.id.tv_add_money, R.id.tv_withdrawal})
    public void onViewClicked(View view) {
        // Settings opens without a login check; a name tap acts only when logged out and does
        // nothing for a logged-in user.
        switch (view.getId()) {
            case R.id.iv_head:
                if (AppUtil.isLogin() == false) {
                    openActivity(LoginActivity.class);
                    return;
                } else {
                    openActivity(UserInfoActivity.class);
                }
                break;
            case R.id.iv_settings:
                openActivity(SettingsActivity.class);
                break;
            case R.id.tv_name:
                if (AppUtil.isLogin() == false) {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_add_money:
                if (AppUtil.isLogin() == false) {
                    openActivity(LoginActivity.class);
                    return;
                } else {
                    openActivity(PaycheckActivity.class);
                }
                break;
            case R.id.tv_withdrawal:
                if (AppUtil.isLogin() == false) {
                    openActivity(LoginActivity.class);
                    return;
                } else {
                    openActivity(WithdrawalActivity.class);
                }
                break;
        }
    }
}
