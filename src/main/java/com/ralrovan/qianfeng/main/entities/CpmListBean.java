/*
 * Serializable model for one pile location entry: an id, a state, a distance and coordinates. All
 * are Strings except csid, which is typed Object. Values are exposed through public fields and
 * through plain accessors over the same storage.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

public class CpmListBean implements Serializable {

    /**
     * csid : null
     * cpmid : cpm_stake_002
     * currstate : 0
     * distance :
     * latitude : 310.183217
     * longitude : 121.610484
     */

    public Object csid;
    public String cpmid;
    public String currstate;
    public String distance;
    /**
     * Coordinates are text. Parse them with Double.parseDouble before plotting, and guard against
     * null or empty values, which throw NullPointerException or NumberFormatException.
     */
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
