/*
 * Supplies rows of the landscape image list: onCreateViewHolder inflates the landscape row layout
 * into a LandscapeViewholder, and onBindViewHolder passes that holder the item at its position in
 * mDataSet and the adapter's item listener.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseRecyclerViewAdapter;
import com.ralrovan.qianfeng.common.BaseViewHolder;

public class ChargingLandscapeAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {
    public ChargingLandscapeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = new LandscapeViewholder(inflater.inflate(R.layout.item_landscape_viewholer, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder ignores both the data and the listener, so every row looks the same.
        holder.bindData(mDataSet.get(position),position);
        holder.setOnItemClick(mOnItemClickListener);
    }
}
