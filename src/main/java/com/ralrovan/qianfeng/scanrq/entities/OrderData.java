/*
 * Serializable item holding one order id string, stored as an entry in OrderPack's list.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

/**
 * 结束充电返回的订单号Data
 */

public class OrderData implements Serializable {

    public String orderId;

}
