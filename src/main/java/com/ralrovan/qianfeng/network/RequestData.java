/*
 * Builds a JSON object from chained key/value puts and returns it as text; the KEY_ constants give
 * the parameter names to put under. A caller starts with create(), chains put calls on the same
 * instance, and reads the result with getJson().
 */
package com.ralrovan.qianfeng.network;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestData {
    /**
     * Each constant is the exact string put into the request, so a change to one of these values
     * renames the parameter that is sent. The casing differs between keys, for example
     * "IdentificationCode" against "csId".
     */
    public static final String KEY_CSID = "csId";
    public static final String KEY_DEVICEID = "deviceId";
    public static final String KEY_ID = "id";
    public static final String KEY_IDENTIFICATION_CODE = "IdentificationCode";
    public static final String KEY_CODE = "code";
    public static final String KEY_VERSION = "version";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD ="password";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SEX="sex";
    public static final String KEY_STAR = "star";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_DC_CHARGE_MODE = "dcChargeMode";//充电模式	0  自动充满	1  定额电量	2  定额金额	3  定时充电
    public static final String KEY_LIMITDATA = "limitData";//充电参数：电量（度）、金额（元、整数）、时间（分钟）
    public static final String KEY_MONEY = "money";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_PLATE_NUMBER = "plateNumber";
    public static final String KEY_PAYVALUE = "payValue";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_LIMITTYPE = "limitType";
    public static final String KEY_ASSESSTIME = "assessTime";
    public static final String KEY_CODE_MODE= "codeMode";
    public static final String KEY_CPUSERID = "cpUserId";
    public static final String KEY_REMAINSUM = "remainSum";
    public static final String KEY_ENDTIME = "endTime";
    public static final String KEY_CPID = "cpId";
    public static final String KEY_PAYMODE = "payMode";
    public static final String KEY_USERID = "userId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PAYMONEY = "payMoney";
    public static final String KEY_BEGINTIME = "beginTime";
    public static final String KEY_GUN = "gun";
    public static final String KEY_SERIALNO = "serialNo";

    //============== 封装方法 ===================




    private JSONObject obj = new JSONObject();

    /**
     * Private, so create() is the only way to get an instance.
     */
    private RequestData()
    {

    }

    public static RequestData create()
    {
        return new RequestData();
    }

    /**
     * Returns this, so calls chain. A second put with the same key replaces the earlier value.
     * When org.json throws, for instance on a null key or a NaN or infinite double, the exception
     * is swallowed: the pair is dropped and the chain goes on with no sign of it.
     */
    public RequestData put(String key, Object value)
    {
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            // ignore
        }
        return this;
    }

    /**
     * Serialises the current contents as compact JSON on each call, e.g. create().put("cpId",
     * "7").put("gun", 1) gives text holding "cpId":"7" and "gun":1; with no puts it gives {}.
     */
    public String getJson()
    {
        return obj.toString();
    }


}
