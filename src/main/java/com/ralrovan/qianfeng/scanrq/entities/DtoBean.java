/*
 * Serializable charge record; chargeTimeSpan is the only numeric field, a long, while times,
 * amounts, ids and serviceTip stay Strings.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

public class DtoBean implements Serializable {

    public String cpId;
    public String chargeStartTime;
    public long chargeTimeSpan;
    public String totalFee;
    public String chargeMoney;
    public String chargeQuantity;
    public String transationId;
    public String recordTime;
    public String serviceTip; //serviceTip:服务费
}
