/*
 * Serializable wrapper around a list of PayOrderBean orders, readable through the public field or
 * its getter.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;
import java.util.List;

public class PayDetailBean implements Serializable {

    public List<PayOrderBean> order;

    public List<PayOrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<PayOrderBean> order) {
        this.order = order;
    }

}
