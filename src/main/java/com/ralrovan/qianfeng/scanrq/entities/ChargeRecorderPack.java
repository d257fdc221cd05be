/*
 * Response body adding a single DtoBean, reachable through the public dto field or its getter and
 * setter.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import com.ralrovan.qianfeng.network.ResponseData;

public class ChargeRecorderPack extends ResponseData {
    public DtoBean dto;

    public DtoBean getDto() {
        return dto;
    }

    public void setDto(DtoBean dto) {
        this.dto = dto;
    }
}
