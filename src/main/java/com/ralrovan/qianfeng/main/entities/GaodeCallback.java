/*
 * Callback interface with a single method that receives a city name as a String.
 */
package com.ralrovan.qianfeng.main.entities;

public interface GaodeCallback {
    void getCityLocation(String cityName);
}
