/*
 * Serializable holder for a list of ChargeInfoBean records, reachable through the public field or
 * its getter and setter.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;
import java.util.List;

public class ChargeDetailBean implements Serializable {
    public List<ChargeInfoBean > chargeInfo;

    public List<ChargeInfoBean > getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(List<ChargeInfoBean > chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
