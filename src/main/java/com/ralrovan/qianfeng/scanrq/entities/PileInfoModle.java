package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

/**
 * 充电桩信息
 */
public class PileInfoModle implements Serializable {
}
