/*
 * Position of a charging station, with latitude and longitude kept as strings rather than numbers.
 */
package com.ralrovan.qianfeng.main.entities;

import java.io.Serializable;

/**
 * 充电站位置
 */
public class ChargingPileLocationData implements Serializable {

    public String latitude;
    public String longitude;
}
