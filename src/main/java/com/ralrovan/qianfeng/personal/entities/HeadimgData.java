/*
 * Response body carrying the head picture URL as a string.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 用户信息
 */
public class HeadimgData extends ResponseData {

    public String headUrl;
}
