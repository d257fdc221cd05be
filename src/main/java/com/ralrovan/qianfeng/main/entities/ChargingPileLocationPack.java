/*
 * Response wrapper whose public detail list carries ChargingPileLocationData items; it adds
 * nothing beyond that field.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

/**
 * 获取充电站位置列表
 */
public class ChargingPileLocationPack extends ResponseData {
    public List<ChargingPileLocationData>detail;
}
