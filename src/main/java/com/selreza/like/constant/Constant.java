/*
 * Static arrays behind the main tab bar, the Mine menu and the task-status filter. Entries at the
 * same index belong together, so each group of title and icon arrays must keep the same length and
 * order.
 */
package com.selreza.like.constant;

import com.selreza.like.R;

public class Constant {
    /**
     * 主页底部选项卡，顺序同 MainActivity 的 fragment：首页、排行、推广、我的
     */
    public static final String[] mainTabTitles = {"首页", "排行", "推广", "我的"};
    /**
     * Selected-state tab icons, matched to mainTabTitles by index.
     */
    public static final int[] mainTabIcons = {R.drawable.ic_tab_home_selected, R.drawable.ic_tab_ranking_selected,
            R.drawable.ic_tab_promote_selected, R.drawable.ic_tab_mine_selected};
    /**
     * Normal-state tab icons, at the same indexes as mainTabIcons.
     */
    public static final int[] mainTabIconsNormal = {R.drawable.ic_tab_home, R.drawable.ic_tab_ranking,
            R.drawable.ic_tab_promote, R.drawable.ic_tab_mine};

    /**
     * 我的菜单，MineFragment 按标题分发
     */
    public static final String[] mineMenuTitles = {"我的发布", "我的接单", "我的推广", "会员特权", "我的账单", "绑定账户"};
    /**
     * Menu icons, one for each entry of mineMenuTitles in the same order.
     */
    public static final int[] mineMenuIcons = {R.drawable.ic_menu_release, R.drawable.ic_menu_get, R.drawable.ic_menu_promote,
            R.drawable.ic_menu_vip, R.drawable.ic_menu_bill, R.drawable.ic_menu_account};

    /**
     * 我的任务状态筛选，下标即 taskStatus，最后一项为全部（发送 -1）
     */
    public static final String[] statusFilterTitles = {"进行中", "审核中", "已完成", "全部"};
}
