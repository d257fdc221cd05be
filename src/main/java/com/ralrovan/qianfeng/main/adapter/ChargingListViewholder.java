/*
 * Binds one row of the charging station list from a CsllListBean. The constructor finds the views,
 * sends main-area taps to this holder and sends navigation taps to a listener that opens the map.
 * bindData then fills in the text, the star rating and the optional field label, stores the
 * station position as the navigation area's tag, and sets the share and favorite listeners. A
 * main-area tap goes to the listener that setOnItemClick stored, and share taps open a share
 * dialog.
 */
package com.ralrovan.qianfeng.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amap.api.maps.model.LatLng;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.BaseViewHolder;
import com.ralrovan.qianfeng.common.IAdapterData;
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.main.widget.ShareDialog;

/**
 * Description: 充电站列表页
 */
public class ChargingListViewholder extends BaseViewHolder implements View.OnClickListener {
    private TextView chargingPileName, chargingPileAddress, chargingDirectCurrent;
    private TextView chargingAlternatingCurrent, distanceTx, publicPileText,publicPile;
    private ToggleButton shareToggle, favoriteToggle;
    private LinearLayout navigationLayout;
    /**
     * Set by setOnItemClick after each bind and null until then, which is why onClick checks it.
     */
    private RecyclerItemClickListener mOnclick;
    private RelativeLayout shareLayout, favoriteLayout;
    private XLHRatingBar ratingBar;


    public ChargingListViewholder(View itemView) {
        super(itemView);
        Context ctx = itemView.getContext();

        chargingPileName = (TextView) itemView.findViewById(R.id.charging_name);
        chargingPileAddress = (TextView) itemView.findViewById(R.id.charging_address);
        chargingDirectCurrent = (TextView) itemView.findViewById(R.id.direct_current);
        chargingAlternatingCurrent = (TextView) itemView.findViewById(R.id.alternating_current);
        distanceTx = (TextView) itemView.findViewById(R.id.distance_id);
        LinearLayout mainLayout = (LinearLayout) itemView.findViewById(R.id.main_list_layout);
        navigationLayout = (LinearLayout) itemView.findViewById(R.id.navigation_layout);
        publicPileText = (TextView) itemView.findViewById(R.id.public_pile_id);

        mainLayout.setOnClickListener(this);
        // The LatLng is read from the tag at tap time, so the click uses the coordinates from the
        // latest bindData, or null when they could not be parsed.
        navigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.openGaoDeMap(view.getContext(), (LatLng) view.getTag());
            }
        });

        ratingBar = (XLHRatingBar) itemView.findViewById(R.id.ratingbar_id);

        shareToggle = (ToggleButton) itemView.findViewById(R.id.share_toggle);
        favoriteToggle = (ToggleButton) itemView.findViewById(R.id.favorites_toggle);

        shareLayout = (RelativeLayout) itemView.findViewById(R.id.share_toggle_layout);
        favoriteLayout = (RelativeLayout) itemView.findViewById(R.id.favorites_toggle_layout);

    }

    @Override
    public void bindData(IAdapterData data, int position) {
        CsllListBean bean = (CsllListBean) data;
        // A null bean leaves every view, tag and listener as the previous bind set them.
        if (bean != null) {
            try {

                // Double.valueOf throws on a null or non-numeric latitude or longitude. The
                // exception is logged, and the tag is null, so navigation says the position is
                // unknown.
                LatLng latLng = new LatLng(Double.valueOf(bean.latitude), Double.valueOf(bean.longitude));
                navigationLayout.setTag(latLng);
            } catch (Exception e) {
                navigationLayout.setTag(null);
                Log.i("ChargingListViewholder","经纬度异常");
            }
            chargingPileName.setText(bean.name);
            chargingPileAddress.setText(bean.location);
            //有空充电桩/总充电桩
            chargingDirectCurrent.setText("直流桩"+bean.dcisnum +"/"+bean.dcnum);
            chargingAlternatingCurrent.setText("交流桩："+bean.acisnum+"/"+bean.acnum);
            // The distance is shown as stored with a km suffix, so 3.5 gives 3.5km; no rounding
            // happens here.
            distanceTx.setText(bean.distance + "km");
            // The bar always has five items. The integer value of cprank sets how many are
            // selected.
            ratingBar.setCountNum(5);
            try {
                // If cprank is not an integer string, no star is selected.
                ratingBar.setCountSelected(Integer.valueOf(bean.cprank));
            }catch (Exception e){
                ratingBar.setCountSelected(0);
            }

            // Only null hides the label; an empty field leaves it visible with no text.
            if(bean.field != null){
                publicPileText.setVisibility(View.VISIBLE);
                publicPileText.setText(bean.field);
            }else {
                publicPileText.setVisibility(View.GONE);
            }


            // Share and favorite listeners are set only for a non-null bean, and each toggle and
            // its surrounding layout both get one.
            shareToggle.setOnClickListener(this);
            favoriteToggle.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            favoriteLayout.setOnClickListener(this);
        }

    }

    @Override
    public void setOnItemClick(RecyclerItemClickListener itemClick) {
        mOnclick = itemClick;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_list_layout:

                if (mOnclick != null) {
                    // getAdapterPosition gives the row's position at tap time rather than the one
                    // passed to bindData, so it stays correct after items above the row move.
                    mOnclick.onItemClick(v, getAdapterPosition());
                }
                break;
            case R.id.share_toggle:
            // Both the toggle and its layout open a new dialog with a fixed title and link, the
            // same for every station.
            case R.id.share_toggle_layout:
                ShareDialog shareDialog = new ShareDialog(v.getContext(), "充电桩敢死队", "http://www.baidu.com/");
                shareDialog.show();
                break;
        }
    }


}
