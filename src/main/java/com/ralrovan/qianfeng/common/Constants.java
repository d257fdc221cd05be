/*
 * App-wide names and shared mutable state. The string constants serve as event and key names, for
 * example MAP_CAMERA_CHANGE as an RxBus tag. The static latitude and longitude start at 0.0 and
 * are overwritten by AMapLocationProvider on each successful fix and on each server query.
 */
package com.ralrovan.qianfeng.common;

/**
 * Constant
 */

public class Constants {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";

    public static final String LOGIN_STATUS_MESSAGE = "LOGIN_STATUS_MESSAGE";
    public static final String PILE_CITY_NAME = "PILE_CITY_NAME";

    /**
     * Matches exactly eleven digits and nothing else: 11 digits pass, while 10 or 12 digits, or
     * any other character, fail.
     */
    public static final String VERIFY_PHOEN = "^[\\d]{11}$";

    //高德地图-地图位置变化
    public static final String MAP_CAMERA_CHANGE = "MAP_CAMERA_CHANGE";

    public static final String NO_RESPONSE_MESSAGE = "NO_RESPONSE_MESSAGE";
    //开始充电
    public static final String START_CHARGE_MESSAGE = "START_CHARGE_MESSAGE";
    //停止充电
    public static final String STOP_CHARGE_MESSAGE = "STOP_CHARGE_MESSAGE";

    public static final int STATUS_FORCE_KILLED = -1;

    //---------------------------------------------------------------------------------------//
    public static String userId;

    public static String cpId;
    public static String remainSum;

    //地圖經緯度
    public static double latitude = 0.0;
    public static double longitude = 0.0;

    //主界面啟動狀態
    public static final int STATUS_NORMAL = 2;

    //home-添加的action
    public static final String KEY_HOME_ACTION = "key_home_action";

    //返回主界面
    public static final int ACTION_BACK_TO_HOME = 0X00006;

    //重啟app
    public static final int ACTION_RESTART_APP = 0X00009;

}
