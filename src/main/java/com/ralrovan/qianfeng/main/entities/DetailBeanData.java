/*
 * Serializable detail body with two public lists, each with a plain getter and setter: cpList of
 * CpDetailListBean and smDto of SmDtoBean. Both stay null until set.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;
import java.util.List;

public class DetailBeanData implements Serializable {


    public List<CpDetailListBean> cpList;

    public List<CpDetailListBean> getCpList() {
        return cpList;
    }

    public void setCpList(List<CpDetailListBean> cpList) {
        this.cpList = cpList;
    }

    public List<SmDtoBean> getSmDto() {
        return smDto;
    }

    public void setSmDto(List<SmDtoBean> smDto) {
        this.smDto = smDto;
    }

    public List<SmDtoBean> smDto;


}
