/*
 * Shows one button per task type, labeled with the type's key, with at most one button highlighted
 * as selected. Clicks only report the view and position to the listener, and the adapter never
 * changes the selection itself. To move the highlight, the caller must call setSelectedPosition
 * and then notify the affected rows.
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

import com.selreza.like.R;
import com.selreza.like.interfaces.RecyclerViewItemClickListener;
import com.selreza.like.model.CustomModel;

import java.util.List;

public class TaskTypeAdapter extends RecyclerView.Adapter<TaskTypeAdapter.Holder> {

    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<CustomModel> types;
    private RecyclerViewItemClickListener listener;

    public TaskTypeAdapter(Context context, List<CustomModel> types, RecyclerViewItemClickListener listener) {
        this.context = context;
        this.types = types;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_task_type, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        CustomModel type = types.get(position);
        // Sets the button's selected state, which state-list drawables in the layout can react to.
        holder.button.setSelected(position == selectedPosition);
        holder.button.setText(type.key);
        // Both colors are set on every bind because buttons are recycled: a reused button that was
        // selected would otherwise stay white.
        if(position == selectedPosition){
            holder.button.setTextColor(ContextCompat.getColor(context, R.color.white));
        }else{
            holder.button.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must be non-null; the position is the one captured when the row was
                // bound.
                listener.onItemClick(view, position);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value. Nothing is redrawn until the caller notifies the old and new
     * positions, or the whole set.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class Holder extends RecyclerView.ViewHolder{

        Button button;

        public Holder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.bt_type);
        }
    }
}
