/*
 * Maps server codes to display resources: task type codes to drawables, and release status codes
 * to label text. Both methods accept null or unknown codes and return a default instead of
 * throwing.
 */
package com.selreza.like.constant;

import com.selreza.like.R;

public class StaticClass {

    /**
     * 任务类型图标，未知类型用"其他"
     */
    public static int getTaskTypeIcon(String type) {
        if (type == null)
            return R.drawable.ic_task_qt;
        // A switch on a String compares with equals and throws NullPointerException on null, hence
        // the check above.
        switch (type) {
            case "ZC": return R.drawable.ic_task_zc;
            case "TP": return R.drawable.ic_task_tp;
            case "GZ": return R.drawable.ic_task_gz;
            case "LL": return R.drawable.ic_task_ll;
            case "JF": return R.drawable.ic_task_jf;
            case "ZF": return R.drawable.ic_task_zf;
            case "PL": return R.drawable.ic_task_pl;
            case "GJ": return R.drawable.ic_task_gj;
            case "TD": return R.drawable.ic_task_td;
            case "CD": return R.drawable.ic_task_cd;
            case "DS": return R.drawable.ic_task_ds;
            default: return R.drawable.ic_task_qt;
        }
    }

    /**
     * 发布任务的状态文字："0"待审核（只能删除）、"1"进行中（可审核、下架）、"2"已下架（可修改）、"3"已结束（可再次提交）
     */
    public static String getAuditStatusText(String status) {
        if (status == null)
            return "未知";
        // Example: "2" gives the taken-down label, while "5" falls to the default unknown label.
        switch (status) {
            case "0": return "待审核";
            case "1": return "进行中";
            case "2": return "已下架";
            case "3": return "已结束";
            default: return "未知";
        }
    }
}
