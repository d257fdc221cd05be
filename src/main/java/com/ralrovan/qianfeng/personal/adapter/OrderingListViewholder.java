/*
 * Displays one charging record in a list row. The constructor looks up the six text views once.
 * bindData casts the item to ChargeRecorderBean and fills each view from a formatted string
 * resource, turning the charge duration from seconds into a readable time. The click hooks do
 * nothing, so rows do not respond to taps.
 */
package com.ralrovan.qianfeng.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.personal.entities.ChargeRecorderBean;

public class OrderingListViewholder extends BaseViewHolder implements View.OnClickListener {
    private TextView cpName;
    private TextView cpId;
    private TextView cpTime;
    private TextView chargeFee;
    private TextView chargeDuration;
    private TextView chargeQuantity;
    private Context mContext;

    public OrderingListViewholder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        cpName =  (TextView)itemView.findViewById(R.id.cp_name);
        cpId = (TextView)itemView.findViewById(R.id.cp_id);
        cpTime = (TextView)itemView.findViewById(R.id.charge_time);
        chargeFee = (TextView)itemView.findViewById(R.id.charge_fee);
        chargeDuration = (TextView)itemView.findViewById(R.id.charge_duration);
        chargeQuantity = (TextView)itemView.findViewById(R.id.charge_quantity);
    }

    @Override
    public void bindData(IAdapterData data,int position) {
        // An item of another IAdapterData type would throw ClassCastException here. A null item
        // leaves the views untouched, so a recycled row keeps the previous record's text.
        ChargeRecorderBean obj = (ChargeRecorderBean)data;
        if(obj != null){
            cpName.setText(obj.cpName);
            cpId.setText(String.format(mContext.getString(R.string.charge_pile_number_string), obj.cpId));
            cpTime.setText(String.format(mContext.getString(R.string.charge_start_time), obj.chargeStartTime));
            chargeFee.setText(String.format(mContext.getString(R.string.charge_recorder_sum_string), obj.totalFee));
            chargeQuantity.setText(String.format(mContext.getString(R.string.charge_quantity_string), obj.chargeQuantity));
            // The span is treated as seconds and scaled to milliseconds for Tools.getChargeTime;
            // for example, 90 becomes 90000.
            long time_sp = Long.valueOf(obj.chargeTimeSpan);
            time_sp *= 1000;
            chargeDuration.setText(String.format(mContext.getString(R.string.charge_duration_string), Tools.getChargeTime(time_sp)));
        }
    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {

    }

    @Override
    public void onClick(View v) {

    }
}
