/*
 * Lists MessageModel entries as rows of R.layout.item_message. Each row has a remote icon loaded
 * through Glide, a title, content, a short date and an unread dot. onBindViewHolder builds the
 * icon address from a fixed prefix plus logo_path, then sets the texts. It then styles the row by
 * is_read and passes taps to the listener together with the bound position. The listener is given
 * once in the constructor and shared by all rows.
 */
package com.selreza.like.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.MessageModel;
import com.selreza.like.utils.TimeUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 消息适配器
 * </pre>
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 消息集合
     */
    private List<MessageModel> messages;

    /**
     * Called directly from each row's click handler with the tapped row view and its position; it
     * is not checked for null before the call.
     */
    private RecyclerViewItemClickListener clickListener;

    public MessageAdapter(Context context, List<MessageModel> messages, RecyclerViewItemClickListener clickListener) {
        this.context = context;
        this.messages = messages;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    @NonNull
    public MessageAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.Holder holder, final int position) {
        MessageModel model = messages.get(position);
        // The prefix is joined to logo_path as plain text, so logo_path has to be a path relative
        // to that base. A null logo_path becomes the text "null" in the address.
        String url = "https://files.app.example/" + model.logo_path;
        // Each bind starts a new Glide request into iconView, which replaces any earlier request
        // for that recycled view; ic_task_gj is the placeholder.
        Glide.with(context).load(url).placeholder(R.drawable.ic_task_gj).into(holder.iconView);
        holder.titleView.setText(model.title);
        holder.contentView.setText(model.content);
        // Only month and day are shown. Messages from different years with the same month and day
        // therefore show the same date.
        String fomartTime = TimeUtil.formatMillis(model.create_time, "MM-dd");
        holder.dateView.setText(fomartTime);
        /**
         * 已读标题置灰，未读显示圆点
         */
        if (model.is_read){
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.textGray));
            holder.dotView.setVisibility(View.GONE);
        }else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text1));
            holder.dotView.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the row's previous handler, and the position captured here is the one
        // passed to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
    }

    class Holder extends RecyclerView.ViewHolder {

        /**
         * 图标
         */
        ImageView iconView;
        /**
         * 标题
         */
        TextView titleView;
        /**
         * 内容
         */
        TextView contentView;
        /**
         * 日期
         */
        TextView dateView;
        /**
         * 红点
         */
        ImageView dotView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.tv_date);
            dotView = itemView.findViewById(R.id.iv_dot);
        }
    }

}
