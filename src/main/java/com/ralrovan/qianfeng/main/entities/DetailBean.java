package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站信息（findSMPInfoById）
 */
public class DetailBean implements Serializable {

    /**
     * Null when the response omits it; the popup shows only the first entry.
     */
    public List<CsBean> cs;
}
