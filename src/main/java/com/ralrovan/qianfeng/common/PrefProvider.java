/*
 * Stores serializable objects as strings in one private SharedPreferences file named share_data.
 * The typed getters and setters for user info and the located region each call setSerializable or
 * getSerializable with a fixed key. Those two generic methods do all the encoding, removal and
 * error handling. Each typed getter then casts whatever object its key decodes to.
 */
package com.ralrovan.qianfeng.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrovan.qianfeng.main.entities.Region;
import com.ralrovan.qianfeng.personal.entities.UserInfo;

import java.io.IOException;
import java.io.Serializable;

/**
 * 数据存储
 */
public final class PrefProvider {

    public static final String FILE_NAME = "share_data";

    /**
     * Each key is read back only through its matching getter, so the object stored under it must
     * be of the type that getter casts to.
     */
    private static final String PHONE_KEY = "PHONE_KEY";

    private static final String LOCATION_CITY_KEY = "location_city";

    /**
     * 保存电话号码
     *
     * @param context
     * @param userInfo
     */
    public static void setPhoneNumber(Context context,UserInfo userInfo) {
        setSerializable(context, PHONE_KEY, userInfo);
    }

    public static UserInfo getPhoneNumber(Context context) {
        return (UserInfo)getSerializable(context, PHONE_KEY);
    }

    public static void setLocationCity(Context context,Region region){
        setSerializable(context, LOCATION_CITY_KEY, region);
    }

    public static Region getLocationCity(Context context){
        return (Region) getSerializable(context, LOCATION_CITY_KEY);
    }

    public static void setSerializable(Context context, String key, Serializable serializable) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // A null object clears the key instead of storing anything, so a later getSerializable
        // returns null.
        if (null == serializable) {
            sp.edit().remove(key).commit();
        } else {
            // If serialization throws an IOException, the trace is printed, nothing is written,
            // and any earlier value under the key stays.
            try {
                sp.edit().putString(key, SerializeProvider.serialize(serializable)).commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Serializable getSerializable(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Serializable result = null;
        try {
            String value = sharedPreferences.getString(key, null);
            // A missing key gives null, and a decoding failure is printed and also gives null, so
            // callers can't tell the two cases apart.
            if (null != value) {
                result = SerializeProvider.deSerialization(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
