/*
 * Supplies the station list rows: onCreateViewHolder inflates the station list row layout into a
 * ChargingListViewholder, and onBindViewHolder binds the item at its position in mDataSet.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseRecyclerViewAdapter;
import com.ralrovan.qianfeng.common.BaseViewHolder;

public class ChargingListAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

    public ChargingListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = new ChargingListViewholder(inflater.inflate(R.layout.item_charging_list_viewholer, parent, false));
        return vh;
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(mDataSet.get(position),position);
        // The holder keeps this listener and calls it when the row's main area is tapped, passing
        // the position at tap time.
        holder.setOnItemClick(mOnItemClickListener);
    }
}
