/*
 * Shows tasks the user has published as rows of R.layout.item_my_release_task. Each row has
 * counts, two times, a status label and action buttons chosen by status. onBindViewHolder fills
 * every text from TaskModel, hides all action buttons and the tip, shows only those that fit
 * task.status, and then routes taps on five buttons and the task layout to one
 * RecyclerViewItemClickListener. MyReleaseTaskHolder looks up its 20 views once per inflated row.
 */
package com.selreza.like.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.StaticClass;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;
import com.selreza.like.utils.TimeUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 我的发布任务适配器
 * </pre>
 */
public class MyReleaseTaskAdapter extends RecyclerView.Adapter<MyReleaseTaskAdapter.MyReleaseTaskHolder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 任务数据
     */
    private List<TaskModel> tasks;

    /**
     * 点击监听
     */
    private RecyclerViewItemClickListener clickListener;

    /**
     * Every click handler calls clickListener without a null check, so a listener has to be passed
     * in here before any row is tapped.
     */
    public MyReleaseTaskAdapter(Context context, List<TaskModel> tasks, RecyclerViewItemClickListener clickListener) {
        this.context = context;
        this.tasks = tasks;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    @NonNull
    public MyReleaseTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_release_task, parent, false);
        return new MyReleaseTaskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyReleaseTaskHolder holder, final int position) {
        TaskModel task = tasks.get(position);
        /**
         * 标题
         */
        holder.titleView.setText(task.title);
        /**
         * 编号
         */
        holder.numberView.setText("任务编号: " + task.fb_id);
        // task.status is a string code. getAuditStatusText turns it into the label on the state
        // button, and the same code drives the switch below. It must not be null, because
        // switching on a null String throws NullPointerException.
        holder.stateButton.setText(StaticClass.getAuditStatusText(task.status));
        /**
         * 单 价
         */
        holder.priceView.setText("单价: " + task.price + "元");
        /**
         * 总单数
         */
        holder.totalView.setText("总单数: " + task.num_total + "单");
        /**
         * 已接单数
         */
        holder.ingView.setText("已接单数: " + task.num_done + "单");
        /**
         * 剩 余
         */
        holder.undoneView.setText("剩余数: " + task.num_undone + "单");
        /**
         * 合 格
         */
        holder.passView.setText("合格数: " + task.num_pass + "单");
        /**
         * 待审核
         */
        holder.preView.setText("待审核: " + task.num_pre + "单");
        /**
         * 头 像
         */
        holder.headView.setImageResource(StaticClass.getTaskTypeIcon(task.type));
        /**
         * 不合格数
         */
        holder.noFailView.setText("不合格数：" + task.num_fail);
        /**
         * 发布时间
         */
        String createTime = "发布时间：" + TimeUtil.formatMillis(task.create_time, "yyyy-MM-dd HH:mm");
        // The publish time and the deadline use the same minute-level pattern, so both read alike.
        holder.createTimeView.setText(createTime);
        /**
         * 截止时间
         */
        String overTime = "截止时间：" + TimeUtil.formatMillis(task.over_time, "yyyy-MM-dd HH:mm");
        holder.overTimeView.setText(overTime);

        // Every optional control is hidden first because rows are recycled. Without this reset, a
        // row now showing a status "0" task could still show the audit button left over from a
        // status "1" task bound there earlier.
        holder.deleteButton.setVisibility(View.GONE);
        holder.updateButton.setVisibility(View.GONE);
        holder.onceButton.setVisibility(View.GONE);
        holder.auditButton.setVisibility(View.GONE);
        holder.shelvesButton.setVisibility(View.GONE);
        holder.tipView.setVisibility(View.GONE);
        // 按任务状态显示对应的操作按钮
        switch (task.status) {
            // Status "0" offers delete only.
            case "0":
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            // Status "1" offers audit and take-down (shelvesButton), but no delete.
            case "1":
                holder.auditButton.setVisibility(View.VISIBLE);
                holder.shelvesButton.setVisibility(View.VISIBLE);
                break;
            // Status "2" offers delete and edit, and shows the tip with fail_reason. A fail_reason
            // of "blurry" shows "原因：blurry", and a null one shows "原因：null".
            case "2":
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.updateButton.setVisibility(View.VISIBLE);
                holder.tipView.setVisibility(View.VISIBLE);
                holder.tipView.setText("原因：" + task.fail_reason);
                break;
            // Status "3" offers delete and resubmit (onceButton).
            case "3":
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.onceButton.setVisibility(View.VISIBLE);
                break;
            // Any other code leaves every action button and the tip hidden, because of the reset
            // above.
            default:
        }

        // All five buttons and the task layout report to the same onItemClick with the same
        // position, so the listener must tell them apart by the clicked view; hidden buttons keep
        // their listener but get no clicks while GONE.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the delete button itself; the listener can tell this action apart from the
                // others only by checking which view was clicked.
                clickListener.onItemClick(v, position);
            }
        });

        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        holder.onceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        holder.auditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        holder.shelvesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        // Tapping the body of the row reaches the same listener, with v set to taskLayout instead
        // of a button.
        holder.taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
    }

    class MyReleaseTaskHolder extends RecyclerView.ViewHolder {

        /**
         * 标 题
         */
        TextView titleView;
        /**
         * 编 号
         */
        TextView numberView;
        /**
         * 价 格
         */
        TextView priceView;
        /**
         * 已接单
         */
        TextView ingView;
        /**
         * 总单数
         */
        TextView totalView;
        /**
         * 剩 余
         */
        TextView undoneView;
        /**
         * 合 格
         */
        TextView passView;
        /**
         * 待审核
         */
        TextView preView;
        /**
         * 状 态
         */
        Button stateButton;
        /**
         * 删 除
         */
        Button deleteButton;
        /**
         * 修 改
         */
        Button updateButton;
        /**
         * 头 像
         */
        ImageView headView;
        /**
         * 再次提交
         */
        Button onceButton;
        /**
         * 审 核
         */
        Button auditButton;
        /**
         * 下 架
         */
        Button shelvesButton;
        /**
         * 提 示
         */
        TextView tipView;
        /**
         * 不合格数
         */
        TextView noFailView;
        /**
         * 发布时间
         */
        TextView createTimeView;
        /**
         * 截止时间
         */
        TextView overTimeView;
        /**
         * 任务布局
         */
        LinearLayout taskLayout;

        /**
         * Each id has to exist in item_my_release_task. findViewById returns null for a missing
         * id, and the first bind that uses that field would then fail.
         */
        public MyReleaseTaskHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            numberView = itemView.findViewById(R.id.tv_number);
            priceView = itemView.findViewById(R.id.tv_price);
            ingView = itemView.findViewById(R.id.tv_ing);
            totalView = itemView.findViewById(R.id.tv_total);
            undoneView = itemView.findViewById(R.id.tv_undone);
            passView = itemView.findViewById(R.id.tv_pass);
            preView = itemView.findViewById(R.id.tv_pre);
            stateButton = itemView.findViewById(R.id.bt_state);
            deleteButton = itemView.findViewById(R.id.bt_delete);
            updateButton = itemView.findViewById(R.id.bt_update);
            headView = itemView.findViewById(R.id.iv_head);
            onceButton = itemView.findViewById(R.id.bt_once);
            auditButton = itemView.findViewById(R.id.bt_audit);
            shelvesButton = itemView.findViewById(R.id.bt_shelves);
            tipView = itemView.findViewById(R.id.tv_tip);
            noFailView = itemView.findViewById(R.id.tv_no_fail);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            overTimeView = itemView.findViewById(R.id.tv_over_time);
            taskLayout = itemView.findViewById(R.id.ll_task);
        }
    }
}
