package com.ralrovan.qianfeng.common.refresh;

/**
 * Called by UIRefreshLayout when a pull past the header or footer is released.
 */
public interface UIRefreshListener {
    void onRefresh(UIRefreshLayout uiRefreshLayout);

    void onRefreshLoadMore(UIRefreshLayout uiRefreshLayout);
}
