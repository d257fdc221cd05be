/*
 * Holds one entry of a pile detail response with every value kept as the text the server sent,
 * including fees, counts, distance, coordinates and times, so any arithmetic needs parsing first.
 * Each field is public and also has a getter and setter that read and write that same field. The
 * class is Serializable with no declared serialVersionUID, so Java derives one from the class
 * shape, and changing the fields changes it. PileDetailInfoPack carries a list of these as its
 * detail.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class PileDetailInfoData implements Serializable {

    /**
     * Fees are strings, so parse them before arithmetic; Double.valueOf throws
     * NumberFormatException on non-numeric text.
     */
    public String coverfee;

    public String parkfee;

    public String chargefee;

    public String dcisnum;

    public String acisnum;

    public String distance;

    public String priceid;

    public String location;

    public String csid;

    /**
     * Longitude and latitude are stored as text and must be parsed before any numeric use.
     */
    public String longitude;

    public String latitude;

    public String opentime;

    public String csnm;

    public String acnum;

    public String dcnum;

    public String rank;


    public String getCoverfee() {
        return coverfee;
    }

    public void setCoverfee(String coverfee) {
        this.coverfee = coverfee;
    }

    public String getParkfee() {
        return parkfee;
    }

    public void setParkfee(String parkfee) {
        this.parkfee = parkfee;
    }

    public String getChargefee() {
        return chargefee;
    }

    public void setChargefee(String chargefee) {
        this.chargefee = chargefee;
    }

    public String getDcisnum() {
        return dcisnum;
    }

    public void setDcisnum(String dcisnum) {
        this.dcisnum = dcisnum;
    }

    public String getAcisnum() {
        return acisnum;
    }

    public void setAcisnum(String acisnum) {
        this.acisnum = acisnum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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

    /**
     * Returns the String field typed as Object, so callers need a cast to use String methods;
     * getLatitude below does the same.
     */
    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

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
}
