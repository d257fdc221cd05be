package com.ralrovan.qianfeng.personal.entities;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderInfoData implements Serializable {
}
