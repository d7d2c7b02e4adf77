/*
 * Shows TaskModel entries as rows of R.layout.item_home and reports row taps through a
 * RecyclerViewItemClickListener. onCreateViewHolder inflates a row, and Holder caches its views.
 * onBindViewHolder writes the title, reward text, number and progress counts, sets a type icon
 * from StaticClass.getTaskTypeIcon, and attaches a click handler that carries the bound position.
 * The context, list and listener are public fields, so other code can replace them after
 * construction.
 */
package com.selreza.like.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selreza.like.R;
import com.selreza.like.constant.StaticClass;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.TaskModel;

import java.util.List;

/**
 * <pre>
 *     desc   : 首页适配器
 * </pre>
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder>{

    /**
     * 上下文
     */
    public Context context;

    /**
     * 任务集合
     */
    public List<TaskModel> tasks;

    /**
     * 点击监听
     */
    public RecyclerViewItemClickListener clickListener;

    /**
     * clickListener may be null; the click handler checks it before each call, and a tap then does
     * nothing.
     */
    public HomeAdapter(Context context, List<TaskModel > tasks, RecyclerViewItemClickListener clickListener) {
        this.context = context;
        this.tasks = tasks;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @NonNull
    @Override
    public HomeAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapter.Holder holder, final int position) {
        TaskModel taskModel = tasks.get(position);
        holder.titleView.setText(taskModel.title);
        // The reward is wrapped in fixed text, so a price of 5 shows "赏5元".
        holder.priceView.setText("赏" + taskModel.price + "元");
        holder.orderView.setText("NO：" + taskModel.fb_id);
        // Both counts come straight from the model and are not computed here. With num_done 3 and
        // num_undone 7, the text reads "3人已接.剩余7份".
        holder.numberView.setText(taskModel.num_done + "人已接" + "." + "剩余" + taskModel.num_undone + "份");
        // The icon is chosen from the task type code, not from any picture in the model.
        holder.picView.setImageResource(StaticClass.getTaskTypeIcon(taskModel.type));

        // Each bind of a recycled row replaces its previous click handler. The new handler keeps
        // the position as it was at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView priceView;
        TextView orderView;
        TextView numberView;
        ImageView picView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
            orderView = itemView.findViewById(R.id.tv_order);
            numberView = itemView.findViewById(R.id.tv_number);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }


}
