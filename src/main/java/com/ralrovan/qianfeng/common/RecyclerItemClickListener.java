/*
 * Callback that receives a clicked item's view and its position.
 */
package com.ralrovan.qianfeng.common;

import android.view.View;

/**
 * 覆盖原有Widget的OnItemClickListener
 */
public interface RecyclerItemClickListener {
    public void onItemClick(View view,int position);
}
