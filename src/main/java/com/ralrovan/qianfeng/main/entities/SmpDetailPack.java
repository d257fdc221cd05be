/*
 * Response wrapper with two slots: an untyped detail that callers must cast before use, and a
 * typed Detail1Bean detail1, each also exposed through accessors.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 充电桩详细信息
 */
public class SmpDetailPack extends ResponseData {

    public Object detail;
    public Detail1Bean detail1;

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public Detail1Bean getDetail1() {
        return detail1;
    }

    public void setDetail1(Detail1Bean detail1) {
        this.detail1 = detail1;
    }
}
