/*
 * Callbacks a refresh view implements to update its display at each stage: begin, pull with a
 * fraction, release, refreshing and complete.
 */
package com.ralrovan.qianfeng.common.refresh;

public interface RefreshViewListener {
    /**
     * 这里决定了各个位置控件的显示状态
     */
    void onComlete(UIRefreshLayout uiRefreshLayout);

    void onBegin(UIRefreshLayout uiRefreshLayout);

    void onPull(UIRefreshLayout uiRefreshLayout, float fraction);

    void onRelease(UIRefreshLayout uiRefreshLayout, float fraction);

    void onRefreshing(UIRefreshLayout uiRefreshLayout);
}
