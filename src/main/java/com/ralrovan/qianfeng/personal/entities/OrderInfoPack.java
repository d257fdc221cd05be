/*
 * Response body whose detail is a list of order entries.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.network.ResponseData;

import java.util.List;

public class OrderInfoPack extends ResponseData {

    public List<OrderInfoData> detail;
}
