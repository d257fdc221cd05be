/*
 * Response body that adds a single serialNo string to ResponseData.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class SerialNoPack extends ResponseData {
    public String serialNo;
}
