/*
 * Payment parameters of a created order.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信统一下单返回的支付参数
 */
public class PayOrderBean implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key is package, a Java keyword, so Gson maps it to packageX through this
     * annotation.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public long timestamp;
    public String sign;
}
