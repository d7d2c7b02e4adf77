/*
 * Binds a list of BillModel records into rows of R.layout.item_bill for a RecyclerView. The
 * constructor stores a context, a type flag and the list. RecyclerView then calls getItemCount for
 * the row count, onCreateViewHolder to inflate a row and cache its views in Holder, and
 * onBindViewHolder to fill that row for a position. The type flag is fixed for the whole adapter,
 * so every row gets the same sign and the same color.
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

import com.selreza.like.R;
import com.selreza.like.model.BillModel;
import com.selreza.like.utils.TimeUtil;

import java.util.List;

/**
 * <pre>
 *     desc   : 明细适配器
 * </pre>
 */
public class BillAdapter extends RecyclerView.Adapter<BillAdapter.Holder> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 类型：0 显示为支出，其余显示为收入
     */
    private int billType;

    /**
     * 明细数据
     */
    private List<BillModel> bills;

    /**
     * The list is stored by reference, not copied, so later edits the caller makes to it reach
     * this adapter. They appear on screen once RecyclerView is notified.
     */
    public BillAdapter(Context context, int type, List<BillModel> bills) {
        this.mContext = context;
        this.billType = type;
        this.bills = bills;
    }

    @Override
    @NonNull
    public BillAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets the right layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillAdapter.Holder holder, int position) {
        BillModel model = bills.get(position);
        holder.titleView.setText(model.summary);
        String fomartTime = TimeUtil.formatMillis(model.create_time, "yyyy-MM-dd HH:mm");
        // The time and the order number share one line, with the order number in parentheses after
        // the formatted time.
        holder.timeView.setText(fomartTime + "(" + model.order_sn + ")");
        // The sign is added as text in front of money, not computed from it. With money 12.5, type
        // 0 shows "￥-12.5" in one color resource, and any other type shows "￥+12.5" in the other.
        if (billType == 0) {
            holder.moneyView.setText("￥-" + model.money);
            holder.moneyView.setTextColor(ContextCompat.getColor(mContext, R.color.c_FF372C));
        } else {
            holder.moneyView.setText("￥+" + model.money);
            holder.moneyView.setTextColor(ContextCompat.getColor(mContext, R.color.c_2CC0FF));
        }
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        /**
         * 图片
         */
        ImageView pictureView;
        /**
         * 标题
         */
        TextView titleView;
        /**
         * 时间
         */
        TextView timeView;
        /**
         * 价格
         */
        TextView moneyView;

        /**
         * Each view is looked up once per inflated row, so later binds of a recycled row reuse the
         * cached references instead of searching the tree again.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_picture);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }

}
