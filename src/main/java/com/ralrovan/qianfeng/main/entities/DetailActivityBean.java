/*
 * Response wrapper for a station detail. Its detail field holds a DetailBeanData, reachable
 * through the public field or through the accessors.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 获取充电站详情
 */

public class DetailActivityBean extends ResponseData {

    public DetailBeanData detail;

    public DetailBeanData getDetail() {
        return detail;
    }

    public void setDetail(DetailBeanData detail) {
        this.detail = detail;
    }


}
