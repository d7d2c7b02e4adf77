/*
 * Callbacks for a dialog's two buttons, each given the clicked view and a content string.
 */
package com.selreza.like.interfaces;

import android.view.View;

public interface CustomDialogClickListener {

    void onPositiveClick(View v, String content);

    void onNegativeClick(View v, String content);

}
