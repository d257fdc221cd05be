/*
 * Response wrapper carrying one DetailBean as detail, readable directly or through its getter and
 * setter.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class SMPInfoById extends ResponseData {

    public DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }
}
