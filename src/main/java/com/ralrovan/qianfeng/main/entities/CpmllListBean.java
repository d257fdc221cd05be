/*
 * Model for one pile in a list that adapter code shows, with view type fixed at 0 through
 * IAdapterData. Unlike several sibling models, every field is private, so callers must go through
 * the getters and setters. The setters only assign the reference they receive and apply no checks.
 * Values are Strings except csid, chargefee and picurl, which are typed Object and keep whatever
 * the parser supplied.
 */
package com.ralrovan.qianfeng.main.entities;

import com.ralrovan.qianfeng.common.IAdapterData;

import java.io.Serializable;

public class CpmllListBean implements IAdapterData, Serializable {

    /**
     * longitude :121.609857
     * csid : null
     * cpmid : cpm_cs_stake_002
     * rateid : null
     * chargefee : null
     * distance : 0
     * opentime :
     * validflag : 1
     * field : 浦东
     * name : 充电桩3
     * picurl : null
     * cprank : 3
     * appointfee : 0
     * servicefee : 7
     * parkfee : 12
     * dcnum : 10
     * dcisnum : 120
     * acnum : 1
     * acisnum : 0
     */

    private String longitude;
    /**
     * Object-typed and null in the sample. A caller must test the runtime type before casting, or
     * a ClassCastException follows.
     */
    private Object csid;
    private String cpmid;
    private String rateid;
    private Object chargefee;
    /**
     * distance arrives as text such as "0". Compare it numerically only after parsing, since
     * string order puts "10" before "9".
     */
    private String distance;
    private String opentime;
    /**
     * validflag is text, so compare it with equals, as in "1".equals(getValidflag()). That form
     * returns false instead of throwing when the value is null.
     */
    private String validflag;
    private String field;
    private String name;
    private Object picurl;
    private String cprank;
    /**
     * Fees such as appointfee, servicefee and parkfee are text. Summing them needs parsing: the
     * sample's 0 + 7 + 12 gives 19. A null or empty fee makes the parse throw.
     */
    private String appointfee;
    private String servicefee;
    private String parkfee;
    private String dcnum;
    private String dcisnum;
    private String acnum;
    private String acisnum;
    /**
     * latitude is declared last and is not in the sample above. It stays null unless a setter or
     * the parser assigns it.
     */
    private String latitude;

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

    public Object getCsid() {
        return csid;
    }

    public void setCsid(Object csid) {
        this.csid = csid;
    }

    public String getCpmid() {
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
     * Always returns 0, the same value as the other adapter models here, so view type alone cannot
     * tell this row apart from them.
     */
    @Override
    public int getViewModelType() {
        return 0;
    }
}
