/*
 * Response wrapper whose detail is one Detail1Bean, reachable directly or through its getter and
 * setter.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class SmpByListPack extends ResponseData {

    public Detail1Bean detail;

    public Detail1Bean getDetail() {
        return detail;
    }

    public void setDetail(Detail1Bean detail) {
        this.detail = detail;
    }
}
