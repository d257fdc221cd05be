/*
 * Serializable snapshot of one charge point: ids, name, type, location, phase, rate id, charge fee
 * and current readings for voltage, current, quantity, fee and soc, all stored as Strings. Every
 * field is public, so the accessors are an alternative path rather than the only one.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

public class CpBean implements Serializable {
    public String rateid;

    public String getRateid() {
        return rateid;
    }

    public void setRateid(String rateid) {
        this.rateid = rateid;
    }

    /**
     * cptype is a String here, while CPInfoPack keeps its cpType as an int; converting between
     * them needs an explicit parse.
     */
    public String cpid;
    public String cpname;
    public String cptype;
    public String currentavol;
    public String currentacur;
    public String currquantity;
    public String currfee;
    public String currentsoc;
    public String chargefee;
    public String location;
    /**
     * cpphase has no getter or setter, so it is read and written only through the public field.
     */
    public String cpphase;

    public String getChargefee() {
        return chargefee;
    }

    public void setChargefee(String chargefee) {
        this.chargefee = chargefee;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getCptype() {
        return cptype;
    }

    public void setCptype(String cptype) {
        this.cptype = cptype;
    }

    /**
     * Declared to return Object although the field is a String, so a caller needing String methods
     * must cast or call toString; the same holds for the getters of currentacur, currquantity,
     * currfee and currentsoc.
     */
    public Object getCurrentavol() {
        return currentavol;
    }

    /**
     * The setters keep String parameters, so values go in typed but come out as Object.
     */
    public void setCurrentavol(String currentavol) {
        this.currentavol = currentavol;
    }

    public Object getCurrentacur() {
        return currentacur;
    }

    public void setCurrentacur(String currentacur) {
        this.currentacur = currentacur;
    }

    public Object getCurrquantity() {
        return currquantity;
    }

    public void setCurrquantity(String currquantity) {
        this.currquantity = currquantity;
    }

    public Object getCurrfee() {
        return currfee;
    }

    public void setCurrfee(String currfee) {
        this.currfee = currfee;
    }

    public Object getCurrentsoc() {
        return currentsoc;
    }

    public void setCurrentsoc(String currentsoc) {
        this.currentsoc = currentsoc;
    }
}
