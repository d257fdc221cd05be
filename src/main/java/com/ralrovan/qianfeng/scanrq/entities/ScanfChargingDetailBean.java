/*
 * Holds a pile's gun list as CpBean entries in the field cp.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 充电桩的电枪列表
 */
public class ScanfChargingDetailBean implements Serializable {

    public List<CpBean> cp;
}
