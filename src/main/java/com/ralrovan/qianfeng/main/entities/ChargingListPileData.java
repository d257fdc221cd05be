/*
 * Holds one charging-station row for a list, with every attribute kept as a String, counts and
 * fees included. Instances arrive in the detail list of ChargingListPilePack and are handed to
 * adapter code through IAdapterData. The fields are public and also have plain getters and
 * setters, so both routes read and write the same storage.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so a whole row can be written out and restored by
 * Java serialization without extra code.
 */
public class ChargingListPileData implements IAdapterData, Serializable {
    /**
     * dcnum :直流数量
     * acnum :交流数量
     * csnm :场站名称
     * location :场站地址
     * rank : 场站星级
     * csid :场站id
     * opentime :开始营业时间
     * longitude :经度
     * latitude : 纬度
     * priceid : 设备状态列表
     * "distance" : 距离
     * "acisnum" :空闲交流数量
     * "dcisnum" :空闲直流数量
     * "parkfee" :停车费
     * "coverfee" :服务费
     * "chargefee" :充电费用
     */


    public String dcnum, acnum, csnm, location, rank, csid, opentime, longitude, latitude,distance;
    /**
     * Counts and fees such as acisnum or parkfee arrive as text and may be null or empty. Any
     * arithmetic or comparison must parse them first and handle a failed parse.
     */
    public String priceid, acisnum, dcisnum, parkfee, coverfee, chargefee;

    /**
     * Always returns 0, so an adapter that switches on this value gives every row of this type the
     * same layout.
     */
    @Override
    public int getViewModelType() {
        return 0;
    }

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

    /**
     * distance is kept as text as delivered. Sorting it as a string puts "10" before "9", so parse
     * it before comparing.
     */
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

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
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
