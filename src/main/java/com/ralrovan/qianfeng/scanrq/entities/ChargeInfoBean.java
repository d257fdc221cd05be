/*
 * Serializable charging reading whose values are all Strings: three voltages and currents suffixed
 * A, B and C, plus duration, fee, quantity, price, time, command and serialNo.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

public class ChargeInfoBean implements Serializable {

    public String voltageC;
    public String voltageB;
    public String voltageA;
    public String chargeDuration;
    public String fee;
    public String currentB;
    public String currentC;
    public String command;
    public String quantity;
    public String price;
    public String time;
    public String currentA;
    public String serialNo;

}
