/*
 * Supplies payment-record rows to a RecyclerView. Each row is a PayRecorderListViewholder built
 * from the pay-list item layout. Binding hands the item at that position, plus the shared click
 * listener, to the holder.
 */
package com.ralrovan.qianfeng.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseRecyclerViewAdapter;
import com.ralrovan.qianfeng.common.BaseViewHolder;

public class PayRecorderAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

    public PayRecorderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 我们把item的XML布局找出来
        LayoutInflater inflater = LayoutInflater.from(mContext);
        BaseViewHolder vh = new PayRecorderListViewholder(inflater.inflate(R.layout.item_pay_list_viewholer, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position must index mDataSet; the holder casts the item to AccountRecorderBean.
        holder.bindData(mDataSet.get(position), position);
        holder.setOnItemClick(mOnItemClickListener);
    }
}
