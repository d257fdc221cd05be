/*
 * Shows a price and pile details panel inside ChargingPileDetailActivity, reading the first entry
 * of the host's pileDetail.smDto list. onCreateView inflates the layout, sets each row's label in
 * initView, then calls refreshData to fill the row values; refreshData and setPriceTx are public,
 * so either can be called again once new data arrives. setPriceTx stores the price in jfpgPrice,
 * and the price row's click listener reads that field to build a dialog listing the 尖/峰/平/谷 prices
 * and the service fee. Both update methods cast getContext() to ChargingPileDetailActivity, so
 * attaching the fragment to any other activity type throws ClassCastException.
 */
package com.ralrovan.qianfeng.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.entities.ChargePriceData;
import com.ralrovan.qianfeng.main.entities.SmDtoBean;

public class ChargingDetailFragment extends Fragment {

    /**
     * Label view of the price row; initView leaves it unset, and setPriceTx writes the total price
     * text into it.
     */
    private TextView priceTx;
    /**
     * Last non-null price passed to setPriceTx; until one arrives, tapping the price row does
     * nothing.
     */
    private ChargePriceData.DetailBean.PriceDtoBean jfpgPrice;
    /**
     * Root view kept from onCreateView; refreshData returns early while it is null.
     */
    private View parentView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charging_detail_layout,
                container, false);
        parentView = view;
        initView(view);
        // the host's data may have come before this view
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the para_name label of each included row except the price row, whose label setPriceTx
     * later fills with the computed price.
     */
    private void initView(View view) {
        priceTx = (TextView)view.findViewById(R.id.charging_price_id).findViewById(R.id.para_name);

        ((TextView)view.findViewById(R.id.charging_park_price_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_park_price);
        ((TextView)view.findViewById(R.id.service_price_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_service_price);
        ((TextView)view.findViewById(R.id.pay_type_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_pay_type);
        ((TextView)view.findViewById(R.id.business_time_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_business_time);
        ((TextView)view.findViewById(R.id.direct_current_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_direct_pile);
        ((TextView)view.findViewById(R.id.inter_current_id)
                .findViewById(R.id.para_name)).setText(R.string.charging_inter_pile);
    }

    /**
     * Call only after onCreateView, since priceTx is assigned there. The price is kept even when
     * the text cannot be set, so the detail dialog can use it. Example: servicetip "0.5" with a
     * current price of 1.0 gives "1.50元/度". A servicetip that is not numeric throws
     * NumberFormatException.
     */
    public void setPriceTx(ChargePriceData.DetailBean.PriceDtoBean price) {
        if (price != null) {
            jfpgPrice = price;
            ChargingPileDetailActivity parent = (ChargingPileDetailActivity) getContext();
            if (parent != null && parent.pileDetail != null && parent.pileDetail.smDto != null
                    && !parent.pileDetail.smDto.isEmpty()) {
                // Only the first smDto entry's servicetip is used; a missing or empty list or
                // servicetip leaves the text unchanged.
                SmDtoBean dto = parent.pileDetail.smDto.get(0);
                if (dto.servicetip != null && !dto.servicetip.isEmpty()) {
                    // shown price is the current electricity price plus the service fee
                    double totleFee = Double.valueOf(dto.servicetip) + price.getNowPrice();
                    // %.2f rounds to two decimals using the default locale, so the decimal
                    // separator follows device settings.
                    priceTx.setText(String.format("%.2f", totleFee) + "元/度");
                }
            }
        }
    }

    /**
     * Returns with no change when the host, its pileDetail or smDto list is missing or empty, or
     * before the view exists; otherwise writes every row's value from the first smDto entry.
     * Values joined by string concatenation show as "null" when the field is null.
     */
    public void refreshData() {
        ChargingPileDetailActivity parent = (ChargingPileDetailActivity) getContext();
        if (parent == null || parent.pileDetail == null || parent.pileDetail.smDto == null
                || parent.pileDetail.smDto.size() <= 0) {
            return;
        }
        // Declared final so the click listener below can read servicetip at tap time.
        final SmDtoBean obj = parent.pileDetail.smDto.get(0);
        if (parentView == null) return;

        TextView detailPrice = ((TextView)parentView.findViewById(R.id.charging_price_id)
                .findViewById(R.id.para_value));
        detailPrice.setText("电价详情 >");
        // Reads jfpgPrice only when tapped, so a price set after refreshData still appears in the
        // dialog.
        detailPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jfpgPrice != null) {
                    StringBuffer content = new StringBuffer();
                    content.append("尖价：").append(jfpgPrice.getJianPrice())
                            .append("元/度，").append("峰价：").append(jfpgPrice.getFengPrice())
                            .append("元/度，").append("平价：").append(jfpgPrice.getPingPrice())
                            .append("元/度，").append("谷价：").append(jfpgPrice.getGuPrice())
                            .append("元/度，").append("服务费：").append(obj.servicetip)
                            .append("元/度。");
                    Tools.showDialogTips(getContext(), content.toString());
                }
            }
        });
        ((TextView)parentView.findViewById(R.id.charging_park_price_id)
                .findViewById(R.id.para_value)).setText(obj.parkfee);
        ((TextView)parentView.findViewById(R.id.service_price_id)
                .findViewById(R.id.para_value)).setText(obj.servicetip + "元/度");
        ((TextView)parentView.findViewById(R.id.pay_type_id)
                .findViewById(R.id.para_value)).setText("支付宝");
        ((TextView)parentView.findViewById(R.id.business_time_id)
                .findViewById(R.id.para_value)).setText(obj.opentime);
        // With dcnum "4" and dcisnum "1", the direct_current_id row reads "共4个，空闲1个".
        String contentText = "共" + obj.dcnum + "个，" + "空闲" + obj.dcisnum + "个";
        ((TextView)parentView.findViewById(R.id.direct_current_id)
                .findViewById(R.id.para_value)).setText(contentText);
        // Same format for the inter_current_id row, built from acnum and acisnum.
        contentText = "共" + obj.acnum + "个，" + "空闲" + obj.acisnum + "个";
        ((TextView)parentView.findViewById(R.id.inter_current_id)
                .findViewById(R.id.para_value)).setText(contentText);
    }
}
