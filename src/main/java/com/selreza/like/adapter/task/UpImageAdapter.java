/*
 * Lists up to nine picked local media items, followed by an add tile while fewer than nine are
 * picked. Each item shows its compressed file when one exists, otherwise its original path, and
 * has a close icon. The add tile's picture and the item close icons both call the one required
 * RecyclerViewItemClickListener with the clicked view and position. For example, 4 items give 5
 * slots with the add tile at position 4, while 9 items give 9 slots and no tile.
 */
package com.selreza.like.adapter.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UpImageAdapter extends RecyclerView.Adapter<UpImageAdapter.Holder> {

    private Context context;
    /**
     * Owned by the caller, which must notify the adapter after adding or removing items.
     */
    private List<LocalMedia> medias;
    private RecyclerViewItemClickListener listener;

    public UpImageAdapter(Context context, List<LocalMedia> medias, RecyclerViewItemClickListener listener) {
        this.context = context;
        this.medias = medias;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the add button while below the limit
        return medias.size()<9?medias.size()+1:medias.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Index medias.size() is the trailing slot, one past the last picked item.
        if(position==medias.size()&&medias.size()!=9){
            // The close icon is hidden on the add tile and shown again for items, because holders
            // are reused across both kinds.
            holder.close.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.add_image).into(holder.picture);
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must not be null, since it is called without a check.
                    listener.onItemClick(view, position);
                }
            });
        }else{
            LocalMedia localMedia = medias.get(position);
            holder.close.setVisibility(View.VISIBLE);
            // A recycled add tile's picture listener would still add.
            holder.picture.setOnClickListener(null);
            String imageUrl = localMedia.getPath();
            // A compressed copy takes precedence, so an item compressed to a smaller file shows
            // that file rather than the original path.
            if(localMedia.isCompressed())imageUrl = localMedia.getCompressPath();
            Glide.with(context).load(imageUrl).into(holder.picture);
            // The add tile and the close button both call onItemClick, so the clicked view is
            // what distinguishes adding from removing.
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_up_image, parent, false);
        return new Holder(root);
    }

    /**
     * Caches the picture and close views per inflated row.
     */
    class Holder extends RecyclerView.ViewHolder{

        ImageView picture, close;

        public Holder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_picture);
            close = itemView.findViewById(R.id.iv_close);
        }
    }
}
