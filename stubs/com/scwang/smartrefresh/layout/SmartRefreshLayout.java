// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): wraps one list;
// a pull down at its top refreshes, scrolling a RecyclerView to its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true, enableLoadMore = true, refreshing, loading, noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Load more fires only when a RecyclerView is the first child and is scrolled
                    // down to its end; no header or footer is ever drawn, unlike the library.
                    if (dy > 0 && !view.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return enableRefresh && e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > touchSlop
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The refresh starts on release and the content never follows the finger, whereas the
        // library drags a header down during the pull.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > touchSlop) refresh();
        return true;
    }

    private void refresh() {
        if (!enableRefresh || refreshing || refreshListener == null) return;
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    /** 刷新回调稍后在主线程执行，所以之后才设置的监听也能收到 */
    public void autoRefresh() {
        handler.post(this::refresh);
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /** 成功时同时清除"没有更多数据" */
    public void finishRefresh(boolean success) {
        // Ends at once, with no closing animation as in the library.
        refreshing = false;
        if (success) noMoreData = false;
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        loading = false;
    }

    public void finishLoadMore(int delayed, boolean success, final boolean noMoreData) {
        handler.postDelayed(() -> {
            loading = false;
            this.noMoreData = noMoreData;
        }, delayed);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }
}
