/*
 * Shows a bottom popup with one charging station's details, which it fetches from the server for
 * the CsListBean it is given. The constructor builds the popup views at once and stores the bean's
 * coordinates in the shared Tools.lngPosTemp. When the bean is present, the constructor then calls
 * findSMPInfoById. Only a response that carries a detail fills the views and shows the popup.
 * Tapping the info area opens ChargingPileDetailActivity with the station's ids and coordinates,
 * and tapping the navigation area hands Tools.lngPosTemp to Tools.openGaoDeMap.
 */
package com.ralrovan.qianfeng.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.entities.CsBean;
import com.ralrovan.qianfeng.main.entities.CsListBean;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.main.entities.DetailBean;
import com.ralrovan.qianfeng.main.entities.SMPInfoById;
import com.ralrovan.qianfeng.network.RestDataSource;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 桩信息弹出
 */

public class PopupWindowWidget implements View.OnClickListener {

    private final String TAG = "PopupWindowWidget";
    private Context mContext;

    private View parentView;
    private TextView pileName;
    private TextView pileAddress;
    private TextView pileDirectCurrent;
    private TextView pileAlterCurrent;
    private TextView pileDistance;
    private XLHRatingBar ratingBar;
    private PopupWindow popupWindow;
    private CsListBean simplePileInfo;

    public String getTextHint() {
        return textHint;
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    private String textHint;
    private LoadingDialog loading;

    //充电费用
    private TextView chargingExpenseTx;
    //服务费
    private TextView serverExpenseTx;
    //停车费
    private TextView parkingExpenseTx;

    public interface onPopupSendListener {
        void OnSendListener(String content);
    }

    public PopupWindowWidget(Context context, View parent, CsListBean obj) {
        mContext = context;
        simplePileInfo = obj;
        parentView = parent;
        // A null bean or unparsable coordinates leave Tools.lngPosTemp null, so navigation says
        // the position is unknown.
        try{
            // Tools.lngPosTemp is one shared value, so creating a new widget replaces the
            // navigation target for any popup created earlier.
            Tools.lngPosTemp = new LatLng(Double.valueOf(obj.latitude),
                    Double.valueOf(obj.longitude));
        }catch (Exception e){
            Tools.lngPosTemp = null;
        }

        // The views are built even when obj is null, but without a bean no request is sent, so the
        // popup is never shown.
        initBottomPopup();
        if(obj != null){
            requestFindSMPInfoById(obj);
        }
    }

    /**
     * Shows a loading dialog and asks the server for the full station record. The dialog is
     * dismissed on both success and failure, before the response is examined.
     */
    private void requestFindSMPInfoById(CsListBean obj) {
        loading = new LoadingDialog(mContext);
        loading.show();

        Map<String, String> map = new HashMap<String, String>();
        // cpmid wins over csid and sets type to cpm. With both ids null, the request carries no id
        // or type, only the user's position from Constants.
        if(obj.cpmid != null){
            map.put("id", obj.cpmid);
            map.put("type", "cpm");
        }else if(obj.csid != null){
            map.put("id", obj.csid);
            map.put("type", "cs");
        }
        map.put("longitude", String.valueOf(Constants.longitude));
        map.put("latitude", String.valueOf(Constants.latitude));

        RestDataSource.getInstance().findSMPInfoById(map,
                new Callback<SMPInfoById>() {
                    @Override
                    public void onResponse(Call<SMPInfoById> call,
                                           Response<SMPInfoById> data) {

                        if(loading != null){
                            loading.dismiss();
                        }

                        SMPInfoById dataPack = data.body();
                        if(dataPack == null){
                            Log.i(TAG, "dataPack == null");
                            return;
                        }else{
                            Log.i(TAG, "findSMPInfoById");
                            // A response without detail only dismisses the dialog. When detail is
                            // present, the popup is shown even if initData returned early, and
                            // then it keeps the layout's default texts.
                            if(dataPack.detail != null){
                                initData(dataPack.detail);
                                showPopupWiondow(parentView);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<SMPInfoById> call, Throwable t) {
                        Log.i(TAG, "requestGetNearStation onFailure:" + t.getMessage());
                        if(loading != null){
                            loading.dismiss();
                        }
                    }
                });
    }

    private void initData(DetailBean obj){
        if(obj == null || obj.cs == null || obj.cs.size() <= 0){
            return;
        }

        // Only the first entry of cs is shown. Counts appear as pairs: dcisnum 3 and dcnum 8 give
        // 直流桩：3/8. A distance of 2.5 gives 2.5km.
        CsBean data = obj.cs.get(0);
        pileName.setText(data.name);
        pileAddress.setText(data.location);
        pileDirectCurrent.setText("直流桩：" + data.dcisnum + "/" + data.dcnum);
        pileAlterCurrent.setText("交流桩：" + data.acisnum + "/" + data.acnum);
        pileDistance.setText(data.distance + "km");

        //充电费用
        chargingExpenseTx.setText(String.format(
                mContext.getString(R.string.charging_fee_string), data.chargefee));
        //服务费
        serverExpenseTx.setText(String.format(
                mContext.getString(R.string.server_fee_string), data.servicefee));
        //停车费
        parkingExpenseTx.setText(String.format(
                mContext.getString(R.string.park_fee_string), data.parkfee));

        // Five stars are drawn and cprank sets how many are selected, so "4" selects 4. A
        // non-integer such as "4.5", or null, throws inside the try and leaves the bar's previous
        // selection.
        ratingBar.setCountNum(5);
        try{
            ratingBar.setCountSelected(Integer.valueOf(data.cprank));
        }catch (Exception e){

        }
    }

    private PopupWindow initBottomPopup() {
        // Inflated without a parent, so its size comes from the PopupWindow below. The views found
        // here are kept in fields and filled later by initData, so this must run before any
        // response arrives.
        View popWindowView = LayoutInflater.from(mContext).inflate(R.layout.map_popwindow_layout, null);

        pileName = (TextView) popWindowView.findViewById(R.id.charging_name);
        pileAddress = (TextView) popWindowView.findViewById(R.id.charging_address);
        pileDirectCurrent = (TextView) popWindowView.findViewById(R.id.direct_current);
        pileAlterCurrent = (TextView) popWindowView.findViewById(R.id.alternating_current);
        pileDistance = (TextView) popWindowView.findViewById(R.id.distance_id);

        //充电费用
        chargingExpenseTx = (TextView) popWindowView.findViewById(R.id.charging_expense);
        //服务费
        serverExpenseTx = (TextView) popWindowView.findViewById(R.id.server_expense);
        //停车费
        parkingExpenseTx = (TextView) popWindowView.findViewById(R.id.parking_expense);

        //星级
        ratingBar = (XLHRatingBar) popWindowView.findViewById(R.id.ratingbar_id);

        //弹出提示框布局，点击进入桩详情页
        LinearLayout popWindowLayout = (LinearLayout) popWindowView.findViewById(R.id.popwindow_layout);
        //导航布局
        LinearLayout navigationLayout = (LinearLayout) popWindowView.findViewById(R.id.navigation_layout);

        // Both areas go to this widget's onClick, which tells them apart by view id.
        popWindowLayout.setOnClickListener(this);
        navigationLayout.setOnClickListener(this);

        // Full width and content height. Focusable is true, so the popup takes key input.
        popupWindow = new PopupWindow(popWindowView, ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_popup_edit);

        // A background drawable is what lets outside touches and the back key dismiss the popup on
        // older platform versions. The BitmapDrawable is built without a bitmap, so it adds
        // nothing visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return popupWindow;
    }

    public void setOnPopupSendListener(onPopupSendListener Listener) {
    }

    /**
     * Anchors the popup to the bottom of the window that holds parent, with no offset. Within this
     * class it is only called from the request callback, after initData.
     */
    public void showPopupWiondow(View parent) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //弹出提示框布局，点击进入桩详情页
            case R.id.popwindow_layout:
                // Without a network the popup stays open and Tools.unConnectNetwork is called
                // instead. Otherwise the popup closes before the detail screen starts.
                if(Tools.isNetworkAvailable(mContext)){
                    popupWindow.dismiss();
                    Intent intent = new Intent();
                    CsllListBean obj  = new CsllListBean();
                    // The ids and coordinates of this popup's station are passed on.
                    obj.csid = simplePileInfo.csid;
                    obj.cpmid = simplePileInfo.cpmid;
                    obj.latitude = simplePileInfo.latitude;
                    obj.longitude = simplePileInfo.longitude;
                    intent.putExtra(ChargingPileDetailActivity.PILE_STATION_INFO, obj);
                    intent.setClass(mContext, ChargingPileDetailActivity.class);
                    mContext.startActivity(intent);
                }else{
                    Tools.unConnectNetwork(mContext);
                }
                break;
            //导航布局
            case R.id.navigation_layout:
                // Uses the shared Tools.lngPosTemp rather than this popup's own bean. It is null
                // when the coordinates failed to parse, and it may belong to a more recently
                // created popup.
                Tools.openGaoDeMap(mContext, Tools.lngPosTemp);
                break;
            default:
                break;
        }
    }
}
