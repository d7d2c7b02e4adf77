/*
 * Renders RankingModel.Ranking entries as rows of R.layout.item_ranking. Each row shows a reward,
 * a rank number, a name, a user number, an order count, a head picture loaded through Glide and a
 * VIP badge. The rank number is derived from the list position, not read from the model, so the
 * order of the list decides the numbers. No click handling is attached to rows.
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

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.model.RankingModel;

import java.util.List;

/**
 * <pre>
 *     desc   : 排行适配器
 * </pre>
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.Holder> {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 排行数据
     */
    private List<RankingModel.Ranking> rankings;

    /**
     * The list is stored by reference, so the caller's later changes show up once RecyclerView is
     * notified.
     */
    public RankingAdapter(Context context, List<RankingModel.Ranking> rankings) {
        this.context = context;
        this.rankings = rankings;
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    @Override
    @NonNull
    public RankingAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingAdapter.Holder holder, int position) {
        RankingModel.Ranking ranking = rankings.get(position);
        holder.bonusView.setText("奖：" + ranking.issue_reward + "元");
        // The displayed rank is position + 4: the first item (position 0) shows "4" and the second
        // shows "5". Numbering in this list therefore starts at 4, whatever the list holds.
        holder.rankingView.setText(String.valueOf(position + 4));
        holder.nicknameView.setText(ranking.user_name);
        holder.numberView.setText("No." + ranking.user_no);
        // The order count gets a fixed suffix, so issue_num_done 12 shows "12单".
        holder.orderView.setText(ranking.issue_num_done + "单");

        // head_img_path is joined to a fixed prefix as plain text; a null path becomes the text
        // "null" in the address.
        String url = "https://files.app.example/" + ranking.head_img_path;
        // default_head is the placeholder, and the image goes into headView.
        Glide.with(context).load(url).placeholder(R.drawable.default_head).into(holder.headView);

        // The badge is set both ways, so a recycled row that last showed a VIP does not keep the
        // badge for a non-VIP.
        if (ranking.is_vip){
            holder.vipView.setVisibility(View.VISIBLE);
        }else {
            holder.vipView.setVisibility(View.GONE);
        }
    }

    class Holder extends RecyclerView.ViewHolder{

        /**
         * 奖 金
         */
        TextView bonusView;
        /**
         * 排 名
         */
        TextView rankingView;
        /**
         * 昵称
         */
        TextView nicknameView;
        /**
         * 单数
         */
        TextView orderView;
        /**
         * 编号
         */
        TextView numberView;
        /**
         * 头像
         */
        ImageView headView;
        /**
         * 会员
         */
        ImageView vipView;

        /**
         * The views are looked up once per inflated row and reused by every later bind of that
         * row.
         */
        Holder(@NonNull View itemView) {
            super(itemView);
            bonusView = itemView.findViewById(R.id.tv_bonus);
            rankingView = itemView.findViewById(R.id.tv_ranking);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            orderView = itemView.findViewById(R.id.tv_order);
            numberView = itemView.findViewById(R.id.tv_number);
            headView = itemView.findViewById(R.id.iv_head);
            vipView = itemView.findViewById(R.id.iv_vip);
        }
    }

}
