package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

/**
 * 充电数据
 */
public class PileDataModle implements Serializable {
}
