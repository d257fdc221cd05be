/*
 * Serializable holder for the list of charge records inside a ChargeRecorderListPack; the getter
 * returns the stored list itself, not a copy.
 */
package com.ralrovan.qianfeng.personal.entities;

import java.io.Serializable;
import java.util.List;

public class ChargeDetailRecorder implements Serializable {

    public List<ChargeRecorderBean> chargeRecorder;

    public List<ChargeRecorderBean> getChargeRecorder() {
        return chargeRecorder;
    }

    public void setChargeRecorder(List<ChargeRecorderBean> chargeRecorder) {
        this.chargeRecorder = chargeRecorder;
    }
}
