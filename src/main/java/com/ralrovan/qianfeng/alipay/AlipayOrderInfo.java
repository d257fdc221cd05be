package com.ralrovan.qianfeng.alipay;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 支付宝统一下单返回数据
 */
public class AlipayOrderInfo extends ResponseData {

    /**
     * Signed order string handed to PayTask.payV2.
     */
    public String orderInfo;
}
