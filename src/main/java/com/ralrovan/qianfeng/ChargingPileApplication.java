/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field for code without a Context, then initialises RestDataSource.
 */
package com.ralrovan.qianfeng;

import android.app.Application;
import android.content.Context;

import com.ralrovan.qianfeng.network.RestDataSource;

public class ChargingPileApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        RestDataSource.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
