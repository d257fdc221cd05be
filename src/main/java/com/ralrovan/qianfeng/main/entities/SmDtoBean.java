/*
 * Full station details for the detail page. Counts, distance, fees and rating are all Strings, and
 * the free and total counts are separate fields for DC and AC piles.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

/**
 * 充电站详情（findSMPDetailById）
 */
public class SmDtoBean implements Serializable {

    public String name;
    public String location;
    public String distance;
    public String dcisnum; //直流桩空闲数
    public String dcnum; //直流桩总数
    public String acisnum; //交流桩空闲数
    public String acnum; //交流桩总数
    public String parkfee;
    public String cprank; //评分
    public String field;
    public String servicetip; //服务费
    public String opentime; //营业时间
}
