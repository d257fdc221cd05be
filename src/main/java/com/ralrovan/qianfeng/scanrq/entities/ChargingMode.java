/*
 * Serializable set of String options for starting a charge: device id, gun, pay type, pay value
 * and dcChargeMode.
 */
package com.ralrovan.qianfeng.scanrq.entities;

import java.io.Serializable;

public class ChargingMode implements Serializable {

    public String deviceId;
    public String gun;
    public String payType;
    public String payValue;

    /**
     * Lists all five fields, dcChargeMode included though it is declared below; a null field
     * prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ChargingMode{" +
                "deviceId='" + deviceId + '\'' +
                ", gun='" + gun + '\'' +
                ", payType='" + payType + '\'' +
                ", payValue='" + payValue + '\'' +
                ", dcChargeMode='" + dcChargeMode + '\'' +
                '}';
    }

    public String dcChargeMode;
}
