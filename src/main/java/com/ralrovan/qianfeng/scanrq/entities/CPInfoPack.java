/*
 * Response body carrying an integer cpType and a ScanfChargingDetailBean detail, added on top of
 * the shared ResponseData fields.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 充电界面查电枪电价详情Bean-Data
 */

public class CPInfoPack extends ResponseData {

   public int cpType;

   public ScanfChargingDetailBean detail;

    public ScanfChargingDetailBean getDetail() {
        return detail;
    }

    public void setDetail(ScanfChargingDetailBean detail) {
        this.detail = detail;
    }
}
