/*
 * Binds one charging pile on a station's detail page. bindData casts the item to CpDetailListBean
 * and fills in the pile name, parking number, state, power, gun count and type icon. It then arms
 * the appointment button with this holder as its listener, and onClick disables that button and
 * shows a toast. The button state lives on the view, so it lasts only until the next bindData on
 * this holder.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;
import com.ralrovan.qianfeng.main.entities.CpDetailListBean;

/**
 * Description: 充电站详情页面--充电桩列表holder
 */
public class ChargingDetailListViewholder extends BaseViewHolder implements View.OnClickListener {
    private final String TAG = "ChargingDetailListViewholder";
    private Context mContext;
    private ImageView dateView,chargingType;
    private TextView chargingPileNum,chargingParkingNum,chargingPower,chargingQiangType,chargingStatus;

    public ChargingDetailListViewholder(View itemView) {
        super(itemView);

        // Kept from the item view so bindData can load the format strings and the AC type label.
        mContext = itemView.getContext();
        chargingPileNum = (TextView) itemView.findViewById(R.id.charging_pile_id);
        chargingParkingNum = (TextView) itemView.findViewById(R.id.charging_parking_num);
        TextView parkingStatus= (TextView) itemView.findViewById(R.id.charging_parking_status);
        chargingPower= (TextView) itemView.findViewById(R.id.charging_power_id);
        chargingQiangType= (TextView) itemView.findViewById(R.id.standard_gun_id);
        dateView = (ImageView) itemView.findViewById(R.id.make_appointment);
        chargingType = (ImageView) itemView.findViewById(R.id.charging_type_id);
        chargingStatus= (TextView) itemView.findViewById(R.id.charging_status_id);
    }

    @Override
    public void bindData(IAdapterData data, int position) {
        // The adapter must pass only CpDetailListBean items; any other type throws
        // ClassCastException here.
        CpDetailListBean listBean = (CpDetailListBean) data;
        chargingPileNum.setText(listBean.cpname);
        // Each value goes into a string resource as a format argument, so the resource decides the
        // label text around it.
        chargingParkingNum.setText(String.format(mContext.getString(R.string.park_position_stirng),listBean.parkno));
        chargingStatus.setText(listBean.currstate);
        // Only the exact idle text gets the green background; any other state, a null one
        // included, is shown in red.
        if("空闲".equals(listBean.currstate)){
            chargingStatus.setBackgroundResource(R.color.green);
        }else {
            chargingStatus.setBackgroundResource(R.color.red_font_color);
        }
        chargingPower.setText(String.format(mContext.getString(R.string.pile_power_string),listBean.ratedpower));
        chargingQiangType.setText(String.format(mContext.getString(R.string.pile_qiang_string),listBean.interfacecount));
        // AC piles show the slow-charging icon, all others (a null cptype too) the fast one
        if(mContext.getString(R.string.pile_ac_type_string).equals(listBean.cptype)){
            chargingType.setImageResource(R.drawable.charging_status_slow);
        }else {
            chargingType.setImageResource(R.drawable.charging_status_fast);
        }

        // This holder handles the appointment tap itself; the tap is not forwarded to the
        // adapter's item listener. A recycled row starts bookable again.
        dateView.setImageResource(R.drawable.appointment_enable);
        dateView.setEnabled(true);
        dateView.setOnClickListener(this);
    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {

    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        // Only the appointment button is registered with this listener, so that case is the only
        // one reached.
        switch (v.getId()){
            case R.id.make_appointment:
                // Disabling the button stops it from firing onClick again, so the toast shows once
                // per bind.
                dateView.setImageResource(R.drawable.appointment_disable);
                dateView.setEnabled(false);
                Toast.makeText(ctx, ctx.getString(R.string.date_msg_toast), Toast.LENGTH_SHORT).show();
                break;

        }

    }
}
