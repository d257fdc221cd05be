/*
 * Model for one map point: a csid, a cpmid, a state, a distance and coordinates, all stored as
 * Strings. FindSMPByMapData uses it for both its station list and its pile list.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class CsListBean implements Serializable {

    /**
     * csid : cs_003
     * cpmid : null
     * currstate : 01
     * distance : 0
     * latitude : 0.00
     * longitude : 40.250330
     */

    public String csid;
    public String cpmid;
    /**
     * currstate is text such as "01", so compare it with equals. Parsing it as a number would turn
     * "01" and "1" into the same 1.
     */
    public String currstate;
    public String distance;
    public String latitude;
    public String longitude;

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

    /**
     * Returns the String field typed as Object, so callers need a cast, (String) getCpmid(), to
     * use it as text. The setter still takes a String.
     */
    public Object getCpmid() {
        return cpmid;
    }

    public void setCpmid(String cpmid) {
        this.cpmid = cpmid;
    }

    public String getCurrstate() {
        return currstate;
    }

    public void setCurrstate(String currstate) {
        this.currstate = currstate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
