/*
 * Each list item reports the view type used by BaseRecyclerViewAdapter.
 */
package com.ralrovan.qianfeng.common;

/**
 * 同一个列表中功能不同的layout必须返回不同的type
 */

public interface IAdapterData {
    int getViewModelType();
}
