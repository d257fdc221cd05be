/*
 * Station summary shown in the map popup. Every field is a String, counts and fees included, so
 * readers display it as text or parse it themselves.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

/**
 * 地图弹窗中的充电站
 */
public class CsBean implements Serializable {

    public String name;
    public String location;
    public String dcisnum;
    public String dcnum;
    public String acisnum;
    public String acnum;
    public String distance;
    public String chargefee; //充电费
    public String servicefee; //服务费
    public String parkfee; //停车费
    public String cprank; //评分
}
