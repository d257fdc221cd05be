/*
 * Serializable body of the map lookup, carried in FindSMPByMapPack.detail. Both csList and cpmList
 * are List<CsListBean>, so one row type describes both kinds of entry; either list stays null
 * until set.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;
import java.util.List;

public class FindSMPByMapData implements Serializable {

    public List<CsListBean> csList;

    public List<CsListBean> getCsList() {
        return csList;
    }

    public void setCsList(List<CsListBean> csList) {
        this.csList = csList;
    }

    /**
     * csid : cs_003
     * cpmid : null
     * currstate : 01
     * distance : 0
     * latitude : 0.000000
     * longitude : 0.000000
     */

    public List<CsListBean> cpmList;

    public List<CsListBean> getCpmList() {
        return cpmList;
    }

    public void setCpmList(List<CsListBean> cpmList) {
        this.cpmList = cpmList;
    }


}
