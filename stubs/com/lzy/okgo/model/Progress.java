// Stand-in for OkGo 3.x com.lzy.okgo.model.Progress: download progress.
package com.lzy.okgo.model;

public class Progress {
    /** 已完成比例 0..1 */
    public float fraction;
}
