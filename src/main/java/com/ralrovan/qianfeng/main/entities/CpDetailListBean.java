/*
 * Model for one pile entry in a station detail. It is held in the cpList of DetailBeanData and is
 * shown through IAdapterData with view type 0. Every value is a public String except parkno, which
 * is typed Object, and each value has a plain getter and setter over the same field.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

public class CpDetailListBean implements IAdapterData, Serializable {

    /**
     * currstate : 0
     * cpid : cp_stake_004
     * cpname : 电桩名称4
     * parkno : null
     * cptype : 1
     * ratedpower : 7.0
     * model : s
     * interfacecount : 1
     */

    public String currstate;
    public String cpid;
    public String cpname;
    /**
     * Typed Object, so whatever the parser yields (null in the sample) is stored as it is. A
     * caller must check the runtime type before using it.
     */
    public Object parkno;
    public String cptype;
    /**
     * ratedpower is text such as "7.0". Parse it before any arithmetic, and expect null or empty
     * when the value is missing.
     */
    public String ratedpower;
    public String model;
    public String interfacecount;

    public String getCurrstate() {
        return currstate;
    }

    public void setCurrstate(String currstate) {
        this.currstate = currstate;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public Object getParkno() {
        return parkno;
    }

    public void setParkno(Object parkno) {
        this.parkno = parkno;
    }

    public String getCptype() {
        return cptype;
    }

    public void setCptype(String cptype) {
        this.cptype = cptype;
    }

    public String getRatedpower() {
        return ratedpower;
    }

    public void setRatedpower(String ratedpower) {
        this.ratedpower = ratedpower;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getInterfacecount() {
        return interfacecount;
    }

    public void setInterfacecount(String interfacecount) {
        this.interfacecount = interfacecount;
    }

    @Override
    public int getViewModelType() {
        return 0;
    }
}
