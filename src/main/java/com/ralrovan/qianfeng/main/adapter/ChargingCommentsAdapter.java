/*
 * Supplies the comment list rows: onCreateViewHolder inflates the comment row layout into a
 * ChargingCommentsViewholder, and onBindViewHolder hands that holder the item at its position in
 * mDataSet along with the adapter's item listener.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseRecyclerViewAdapter;
import com.ralrovan.qianfeng.common.BaseViewHolder;

public class ChargingCommentsAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

    public ChargingCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = new ChargingCommentsViewholder(inflater.inflate(R.layout.item_comments_viewholer, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The data goes in before the listener, and both are passed again on every bind, so a
        // recycled holder gets the current item.
        holder.bindData(mDataSet.get(position),position);
        holder.setOnItemClick(mOnItemClickListener);
    }
}
