/*
 * Serializable model for one pile in a list, with public fields and matching getters and setters.
 * Six values are Strings and four are typed Object. The sample above shows the Object ones
 * arriving as null, so they hold whatever the parser produced.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class CpListBean implements Serializable {

    /**
     * power : 0
     * parkno : null
     * parkstate : null
     * cptype : 1
     * internum : 3
     * currstate : 0
     * commstate : null
     * price : null
     * cpid : cp_stake_001
     * cpnm : 电桩名称1
     */

    public String power;
    /**
     * An Object-typed field gives no compile-time type. Any use needs an instanceof check or a
     * cast, and the cast throws ClassCastException if the parser filled in a different type.
     */
    public Object parkno;
    public Object parkstate;
    public String cptype;
    /**
     * internum is a count kept as text, such as "3". Integer.parseInt turns it into 3 but throws
     * on null or empty input.
     */
    public String internum;
    public String currstate;
    public Object commstate;
    public Object price;
    public String cpid;
    public String cpnm;

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public Object getParkno() {
        return parkno;
    }

    public void setParkno(Object parkno) {
        this.parkno = parkno;
    }

    public Object getParkstate() {
        return parkstate;
    }

    public void setParkstate(Object parkstate) {
        this.parkstate = parkstate;
    }

    public String getCptype() {
        return cptype;
    }

    public void setCptype(String cptype) {
        this.cptype = cptype;
    }

    public String getInternum() {
        return internum;
    }

    public void setInternum(String internum) {
        this.internum = internum;
    }

    public String getCurrstate() {
        return currstate;
    }

    public void setCurrstate(String currstate) {
        this.currstate = currstate;
    }

    public Object getCommstate() {
        return commstate;
    }

    public void setCommstate(Object commstate) {
        this.commstate = commstate;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpnm() {
        return cpnm;
    }

    public void setCpnm(String cpnm) {
        this.cpnm = cpnm;
    }
}
