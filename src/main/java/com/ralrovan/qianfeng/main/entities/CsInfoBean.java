/*
 * Serializable model for a station's information, with fourteen public String fields and a plain
 * getter and setter for each; nothing is computed or checked. It carries the same field names as
 * ChargingListPileData except longitude and latitude. It does not implement IAdapterData.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class CsInfoBean implements Serializable {

    /**
     * chargefee : null
     * opentime :
     * distance :
     * acisnum : 16
     * dcisnum : 24
     * parkfee : 2
     * coverfee : 5
     * priceid : null
     * location : 上海浦东新区
     * csid : cs_003
     * csnm : 测试深圳场站
     * acnum : 10
     * dcnum : 20
     * rank : 1
     */

    public String chargefee;
    /**
     * opentime can be an empty string, as in the sample. Check isEmpty as well as null before
     * showing or parsing it.
     */
    public String opentime;
    public String distance;
    /**
     * Counts such as acisnum and acnum are text: Integer.parseInt("16") gives 16, and a null or
     * empty count throws.
     */
    public String acisnum;
    public String dcisnum;
    /**
     * parkfee and coverfee are text. Parse them before adding; the sample's "2" and "5" give 7.
     */
    public String parkfee;
    public String coverfee;
    /**
     * priceid is null in the sample, so guard it before use.
     */
    public String priceid;
    public String location;
    public String csid;
    public String csnm;
    public String acnum;
    public String dcnum;
    public String rank;

    public String getCsnm() {
        return csnm;
    }

    public void setCsnm(String csnm) {
        this.csnm = csnm;
    }

    public String getAcnum() {
        return acnum;
    }

    public void setAcnum(String acnum) {
        this.acnum = acnum;
    }

    public String getDcnum() {
        return dcnum;
    }

    public void setDcnum(String dcnum) {
        this.dcnum = dcnum;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getChargefee() {
        return chargefee;
    }

    public void setChargefee(String chargefee) {
        this.chargefee = chargefee;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAcisnum() {
        return acisnum;
    }

    public void setAcisnum(String acisnum) {
        this.acisnum = acisnum;
    }

    public String getDcisnum() {
        return dcisnum;
    }

    public void setDcisnum(String dcisnum) {
        this.dcisnum = dcisnum;
    }

    public String getParkfee() {
        return parkfee;
    }

    public void setParkfee(String parkfee) {
        this.parkfee = parkfee;
    }

    public String getCoverfee() {
        return coverfee;
    }

    public void setCoverfee(String coverfee) {
        this.coverfee = coverfee;
    }

    public String getPriceid() {
        return priceid;
    }

    public void setPriceid(String priceid) {
        this.priceid = priceid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }
}
