/*
 * Serializable holder of two public lists, csList and cpmList. Both are typed List<CsllListBean>,
 * so station and pile entries share one row model, and each list is null until set.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;
import java.util.List;

public class Detail1Bean implements Serializable {

    public List<CsllListBean> csList;

    public List<CsllListBean> getCsList() {
        return csList;
    }

    public void setCsList(List<CsllListBean> csList) {
        this.csList = csList;
    }

    public List<CsllListBean> cpmList;

    public List<CsllListBean> getCpmList() {
        return cpmList;
    }

    public void setCpmList(List<CsllListBean> cpmList) {
        this.cpmList = cpmList;
    }

}
