/*
 * Model for one station in a list shown through IAdapterData with view type 0. Detail1Bean holds
 * it in both its csList and its cpmList. Fields are public and most have a plain getter and setter
 * over the same storage, but location has none, so it is reached only through the field. Values
 * are Strings except chargefee and picurl, which are typed Object.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

public class CsllListBean implements IAdapterData, Serializable {

    /**
     * longitude :120.590579
     * chargefee : null
     * csid : cs_001
     * opentime : 00:00:00
     * validflag : 0
     * field : 浦东
     * name : 充电场站3
     * picurl : null
     * cpmid : null
     * cprank : 5
     * rateid : null
     * appointfee : 10
     * servicefee : 10
     * parkfee : 10
     * latitude : 310.186023
     * dcnum : 10
     * dcisnum : 120
     * acnum : 20
     * acisnum : 0
     * distance : 0
     */

    public String longitude;
    /**
     * Object-typed and null in the sample. Test the runtime type before casting.
     */
    public Object chargefee;
    public String csid;
    /**
     * opentime is text such as "00:00:00". Parsing it as a time needs a matching HH:mm:ss pattern,
     * and an empty value must be handled.
     */
    public String opentime;
    public String validflag;
    public String field;
    public String name;
    public Object picurl;
    /**
     * cpmid is a String field, but getCpmid below returns Object, so callers must cast it back to
     * String.
     */
    public String cpmid;
    public String cprank;
    public String rateid;
    /**
     * Fees are text. With the sample, appointfee, servicefee and parkfee of "10" each parse to a
     * total of 30.
     */
    public String appointfee;
    public String servicefee;
    public String parkfee;
    /**
     * Coordinates are text such as "120.590579". Double.parseDouble yields the number, and a null
     * or empty value throws.
     */
    public String latitude;
    public String dcnum;
    public String dcisnum;
    public String acnum;
    public String acisnum;
    public String distance;
    /**
     * location has no getter or setter, so code that uses only accessors never sees it. It stays
     * null unless set directly.
     */
    public String location;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public Object getCpmid() {
        return cpmid;
    }

    public void setCpmid(String cpmid) {
        this.cpmid = cpmid;
    }

    public String getRateid() {
        return rateid;
    }

    public void setRateid(String rateid) {
        this.rateid = rateid;
    }

    public Object getChargefee() {
        return chargefee;
    }

    public void setChargefee(Object chargefee) {
        this.chargefee = chargefee;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getValidflag() {
        return validflag;
    }

    public void setValidflag(String validflag) {
        this.validflag = validflag;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPicurl() {
        return picurl;
    }

    public void setPicurl(Object picurl) {
        this.picurl = picurl;
    }

    public String getCprank() {
        return cprank;
    }

    public void setCprank(String cprank) {
        this.cprank = cprank;
    }

    public String getAppointfee() {
        return appointfee;
    }

    public void setAppointfee(String appointfee) {
        this.appointfee = appointfee;
    }

    public String getServicefee() {
        return servicefee;
    }

    public void setServicefee(String servicefee) {
        this.servicefee = servicefee;
    }

    public String getParkfee() {
        return parkfee;
    }

    public void setParkfee(String parkfee) {
        this.parkfee = parkfee;
    }

    public String getDcnum() {
        return dcnum;
    }

    public void setDcnum(String dcnum) {
        this.dcnum = dcnum;
    }

    public String getDcisnum() {
        return dcisnum;
    }

    public void setDcisnum(String dcisnum) {
        this.dcisnum = dcisnum;
    }

    public String getAcnum() {
        return acnum;
    }

    public void setAcnum(String acnum) {
        this.acnum = acnum;
    }

    public String getAcisnum() {
        return acisnum;
    }

    public void setAcisnum(String acisnum) {
        this.acisnum = acisnum;
    }

    /**
     * Always returns 0, like the other adapter models here, so view type alone does not separate
     * this row from them.
     */
    @Override
    public int getViewModelType() {
        return 0;
    }
}
