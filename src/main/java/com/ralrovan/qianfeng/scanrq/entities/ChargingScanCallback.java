/*
 * Single-method listener that a caller implements to react to a confirm action.
 */
package com.ralrovan.qianfeng.scanrq.entities;

public interface ChargingScanCallback {

    /**
     * 确认事件
     */
    void confirm();

}
