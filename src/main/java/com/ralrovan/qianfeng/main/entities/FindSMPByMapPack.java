/*
 * Response wrapper whose public detail field holds a FindSMPByMapData.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 根据地图获取场站和充电桩列表
 *
 */
public class FindSMPByMapPack extends ResponseData {
    public FindSMPByMapData detail;
}
