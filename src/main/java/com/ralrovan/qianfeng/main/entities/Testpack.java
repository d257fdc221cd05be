package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 测试接口返回数据
 */
public class Testpack extends ResponseData {
}
