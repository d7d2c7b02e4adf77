/*
 * Callback for a click inside a RecyclerView item, given the view, the position and a method
 * string.
 */
package com.selreza.like.interfaces;

import android.view.View;

public interface RecyclerViewItemContentListener {

    void onItemContentClick(View v, int position, String method);

}
