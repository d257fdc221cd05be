/*
 * Holder contract for BaseRecyclerViewAdapter: subclasses fill their views from an item and
 * position, and attach the shared click listener.
 */
package com.ralrovan.qianfeng.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 新增ViewHolder为抽象类
 * 方便设置点击监听
 */

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(IAdapterData t, int position);

    public abstract void setOnItemClick(RecyclerItemClickListener onItemClickListener);
}
