/*
 * Shows a read-only list of images, each row pairing its caption text with a picture that Glide
 * loads from a fixed host plus the model's relative url. There is no click handling. The caller
 * owns the list and must notify the adapter after changing it.
 */
package com.selreza.like.adapter.task;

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
import com.selreza.like.model.ImageModel;

import java.util.List;

public class TaskDetailValidationAdapter extends RecyclerView.Adapter<TaskDetailValidationAdapter.TaskDetailValidationHolder> {

    private Context context;
    private List<ImageModel> images;

    public TaskDetailValidationAdapter(Context context, List<ImageModel> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskDetailValidationHolder holder, int position) {
        ImageModel imageModel = images.get(position);
        holder.content.setText(imageModel.content);
        // The relative url is joined to the host prefix, so a url of "a/b.jpg" loads the prefix
        // followed by "a/b.jpg".
        Glide.with(context).load("https://files.example/"+imageModel.url).into(holder.picture);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @NonNull
    @Override
    public TaskDetailValidationHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_task_detail, viewGroup, false);
        return new TaskDetailValidationHolder(root);
    }

    /**
     * Caches the caption and picture views per inflated row.
     */
    class TaskDetailValidationHolder extends RecyclerView.ViewHolder{

        private TextView content;
        private ImageView picture;

        public TaskDetailValidationHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
            picture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
