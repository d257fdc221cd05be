/*
 * Gson-filled data for one moment: its text and photos.
 */
package com.ralrovan.qianfeng.chargingcircle.entities;

import java.util.ArrayList;

/**
 * 充电圈动态：文字和图片
 */
public class Moment {

    public String content;
    public ArrayList<String> photos;
}
