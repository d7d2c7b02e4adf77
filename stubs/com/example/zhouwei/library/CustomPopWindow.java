// Stand-in for CustomPopWindow (com.example.zhouwei.library): a PopupWindow; the app only closes it.
package com.example.zhouwei.library;

import android.widget.PopupWindow;

public class CustomPopWindow extends PopupWindow {
    public void dissmiss() {
        dismiss();
    }
}
