/*
 * Response body whose detail field carries the ChargeDetailRecorder that holds the list of charge
 * records.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class ChargeRecorderListPack extends ResponseData {
    public ChargeDetailRecorder detail;

    public ChargeDetailRecorder getDetail() {
        return detail;
    }

    public void setDetail(ChargeDetailRecorder detail) {
        this.detail = detail;
    }
}
