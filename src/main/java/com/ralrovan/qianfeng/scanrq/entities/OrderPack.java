/*
 * Response body whose detail is a list of OrderData entries rather than a single order.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

/**
 * 结束充电返回的订单号
 */

public class OrderPack extends ResponseData {

    public List<OrderData> detail;

}
