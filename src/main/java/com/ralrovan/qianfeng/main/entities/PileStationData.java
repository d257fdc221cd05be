/*
 * Pairs a CsInfoBean with a list of CpListBean entries, forming one element of PileStationPack's
 * detail list; both fields stay null until set.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;
import java.util.List;

public class PileStationData implements Serializable {

    public CsInfoBean csInfo;
    public List<CpListBean> cpList;

    public CsInfoBean getCsInfo() {
        return csInfo;
    }

    public void setCsInfo(CsInfoBean csInfo) {
        this.csInfo = csInfo;
    }

    public List<CpListBean> getCpList() {
        return cpList;
    }

    public void setCpList(List<CpListBean> cpList) {
        this.cpList = cpList;
    }
}
