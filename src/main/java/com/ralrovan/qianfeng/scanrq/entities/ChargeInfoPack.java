/*
 * Response body whose detail field holds a ChargeDetailBean with its charge info list, added to
 * the ResponseData fields.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 请求充电详细界面数据
 */

public class ChargeInfoPack extends ResponseData {


   public ChargeDetailBean detail;

    public ChargeDetailBean getDetail() {
        return detail;
    }

    public void setDetail(ChargeDetailBean detail) {
        this.detail = detail;
    }
}
