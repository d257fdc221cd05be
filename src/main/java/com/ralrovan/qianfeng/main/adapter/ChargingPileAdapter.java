/*
 * Supplies the charging pile list of a station's detail page: onCreateViewHolder inflates the
 * detail row layout into a ChargingDetailListViewholder, and onBindViewHolder binds the item at
 * its position in mDataSet.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseRecyclerViewAdapter;
import com.ralrovan.qianfeng.common.BaseViewHolder;

/**
 * Description: 充电站详情页面--充电桩列表adapter
 */
public class ChargingPileAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

    public ChargingPileAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = new ChargingDetailListViewholder(inflater.inflate(R.layout.item_charging_detail_list_viewholder, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Items in mDataSet must be CpDetailListBean because the holder casts them; the holder
        // ignores the listener passed on the next line.
        holder.bindData(mDataSet.get(position), position);
        holder.setOnItemClick(mOnItemClickListener);
    }

}
