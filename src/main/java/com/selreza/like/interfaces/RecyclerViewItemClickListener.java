/*
 * Callback giving the clicked RecyclerView item's view and its position.
 */
package com.selreza.like.interfaces;

import android.view.View;

/**
 * 描述：RecyclerView item点击监听
 */
public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
