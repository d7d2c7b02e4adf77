/*
 * Shows each task as a row with its type icon, title and task number, plus one action area chosen
 * by the task's audit_status. Status "0" shows only the submit button, "1" and "2" show a colored
 * status label, "3" shows the label and the reason link, and any other value shows none of them.
 * Submit and reason clicks go to the one RecyclerViewItemClickListener with the clicked view and
 * the row position. The caller owns the task list and must notify the adapter after changing it.
 */
package com.selreza.like.adapter.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.StaticClass;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;

import java.util.List;

public class MyGetTaskAdapter extends RecyclerView.Adapter<MyGetTaskAdapter.Holder> {

    /**
     * Used only to resolve status colors and to inflate rows.
     */
    private Context context;
    private List<TaskModel> tasks;
    private RecyclerViewItemClickListener listener;

    public MyGetTaskAdapter(Context context, List<TaskModel> tasks, RecyclerViewItemClickListener listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        TaskModel taskModel = tasks.get(position);
        // The icon resource comes from StaticClass.getTaskTypeIcon for the task's type value.
        holder.picture.setImageResource(StaticClass.getTaskTypeIcon(taskModel.type));
        holder.title.setText(taskModel.title);
        // The label prefix is followed by fb_id, so a task with fb_id 57 shows the prefix then
        // "57".
        holder.order.setText("任务编号：" + taskModel.fb_id);
        // All three are hidden first because rows are recycled: without this, a row that last
        // showed a "3" task would keep its reason link when rebound to a "1" task.
        holder.submit.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.why.setVisibility(View.GONE);
        // audit_status must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (taskModel.audit_status) {
            case "0":
                holder.submit.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.status.setText("审核中");
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.textGray));
                holder.status.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.status.setText("已通过");
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.c_2CC0FF));
                holder.status.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.status.setText("未通过");
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.textGray));
                holder.status.setVisibility(View.VISIBLE);
                holder.why.setVisibility(View.VISIBLE);
                break;
        }
        // The reason link and the submit button both call onItemClick with the clicked view, so
        // the view is what tells them apart. The position is the one captured at bind time.
        holder.why.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        holder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View root = LayoutInflater.from(context).inflate(R.layout.item_my_get_task, parent, false);
        return new Holder(root);
    }

    /**
     * Looks up the six row views once per inflated row so binding does no findViewById calls.
     */
    class Holder extends RecyclerView.ViewHolder {

        ImageView picture;
        TextView title, order, status, why;
        Button submit;

        public Holder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            order = itemView.findViewById(R.id.tv_order);
            status = itemView.findViewById(R.id.tv_status);
            why = itemView.findViewById(R.id.tv_why);
            submit = itemView.findViewById(R.id.bt_submit);
        }
    }
}
