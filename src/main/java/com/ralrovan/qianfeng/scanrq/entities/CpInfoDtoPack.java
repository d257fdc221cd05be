/*
 * Response body that adds only a charge point name string, cpName.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 查询充电站名称
 */

public class CpInfoDtoPack extends ResponseData{


    public String cpName;

}
