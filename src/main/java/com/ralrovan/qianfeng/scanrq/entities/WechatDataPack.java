/*
 * Response body carrying a PayDetailBean as detail, so its order list sits one level deeper.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class WechatDataPack extends ResponseData {

    public PayDetailBean detail;

    public PayDetailBean getDetail() {
        return detail;
    }

    public void setDetail(PayDetailBean detail) {
        this.detail = detail;
    }
}
