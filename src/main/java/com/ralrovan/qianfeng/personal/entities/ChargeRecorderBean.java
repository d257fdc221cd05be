/*
 * One charge record, kept as text exactly as its fields arrive, so it can be handed to a list
 * adapter as adapter data.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

/**
 * 账户充值详细信息
 */
public class ChargeRecorderBean implements IAdapterData, Serializable {

    public String chargeQuantity; //充电量
    public String chargeStartTime; //充电开始时间
    public String chargeTimeSpan; //充电时长
    public String cpId;
    public String cpName; //桩的名字
    public String chargeMoney;
    public String transationId;
    public String recordTime;
    public String serviceTip; //服务费
    public String totalFee; //总花费

    /**
     * Returns 0 for every record, so all charge records report the same view type.
     */
    @Override
    public int getViewModelType() {
        return 0;
    }
}
