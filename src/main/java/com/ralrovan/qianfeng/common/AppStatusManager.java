/*
 * Lazily created process-wide holder of one status int that starts at STATUS_FORCE_KILLED, so
 * every new process reports that until setAppStatus changes it; BaseActivity reads it.
 */
package com.ralrovan.qianfeng.common;

/**
 * App启动状态：进程被回收后重新创建时状态为STATUS_FORCE_KILLED，启动页设置为STATUS_NORMAL
 */
public class AppStatusManager {

    private static AppStatusManager instance;

    private int appStatus = Constants.STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
        }
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getAppStatus() {
        return appStatus;
    }
}
