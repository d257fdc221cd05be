/*
 * Response body that adds a detail field holding an AccountDataPack; the getter and setter only
 * read or replace that reference.
 */
package com.ralrovan.qianfeng.personal.entities;

import com.ralrovan.qianfeng.network.ResponseData;

/**
 * 充值返回数据对象（详细）
 */
public class AccountDto extends ResponseData {

    public AccountDataPack detail;

    public AccountDataPack getDetail() {
        return detail;
    }

    public void setDetail(AccountDataPack detail) {
        this.detail = detail;
    }
}
