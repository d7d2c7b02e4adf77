/*
 * Lists up to ten chosen images, each with an editable step text and a close icon, followed by an
 * add tile while fewer than ten are chosen. Every interaction goes through one optional
 * RecyclerViewItemContentListener as onItemContentClick(view, position, text). The add tile,
 * picture and close icon pass null text, and edits pass the field's current text. For example, 3
 * images give 4 items with the add tile at position 3, while 10 images give 10 items and no add
 * tile.
 */
package com.selreza.like.adapter.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selreza.like.R;
import com.selreza.like.interfaces.RecyclerViewItemContentListener;
import com.selreza.like.model.ImageModel;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.Holder> {

    private Context context;
    private List<ImageModel> images;
    /**
     * May be null, so each callback checks it first.
     */
    private RecyclerViewItemContentListener listener;

    public SelectImageAdapter(Context context, List<ImageModel> images, RecyclerViewItemContentListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the add button while below the limit
        return images.size()<10?images.size()+1:images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The trailing slot sits at index images.size(), one past the last image, so it is the
        // only position with no model to read.
        if(position==images.size()&&images.size()!=10){
            // Hidden here and shown again in the image branch, because a holder can move between
            // the add tile and an image row.
            holder.close.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.add_image).into(holder.picture);
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null)listener.onItemContentClick(view,position,null);
                }
            });

        }else{
            ImageModel im = images.get(position);
            holder.close.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            // im.url is appended to the fixed host prefix, so it is expected to be a relative
            // path.
            Glide.with(context).load("https://files.example/"+im.url).into(holder.picture);
            // The previous binding's watcher is kept in the tag. It is removed before setText so
            // the model's own text is not reported as an edit, and so an old watcher cannot write
            // into another position.
            if(holder.content.getTag() instanceof TextWatcher) {
                holder.content.removeTextChangedListener((TextWatcher) holder.content.getTag());
            }
            // The hint counts from 1, so position 0 shows step 1.
            holder.content.setHint("请输入步骤"+(position+1));
            holder.content.setText(im.content);
            TextWatcher tw = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reports the whole text after each change. The EditText view and the non-null
                    // text let the caller tell an edit from a click.
                    if(listener!=null)listener.onItemContentClick(holder.content,position,editable.toString());
                }
            };
            // Added only after setText, so filling in the saved text does not fire it.
            holder.content.addTextChangedListener(tw);
            holder.content.setTag(tw);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null) listener.onItemContentClick(view,position,null);
                }
            });
        }
        // Runs for both branches and replaces the add tile's listener set above, with the same
        // view, position and null text.
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null) {
                    listener.onItemContentClick(view,position,null);
                }
            }
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_select_image,parent,false);
        return new Holder(root);
    }

    class Holder extends RecyclerView.ViewHolder{

        ImageView picture, close;
        EditText content;


        Holder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_pic);
            close = itemView.findViewById(R.id.iv_close);
            content = itemView.findViewById(R.id.et_content);
        }
    }
}
