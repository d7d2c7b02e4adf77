// Stand-in for FlowLayout (com.zhy.view.flowlayout.TagAdapter): makes the tag views of a caller-owned list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 列表变化后重建标签 */
    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }
}
