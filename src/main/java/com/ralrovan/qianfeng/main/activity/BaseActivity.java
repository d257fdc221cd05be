/*
 * Base for pages: creates a page RxManager, then either hands over to setUpViewAndData or, when
 * the page is restored in a fresh process, restarts at ChargingPileActivity. onDestroy cancels the
 * page's bus subscriptions.
 */
package com.ralrovan.qianfeng.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralrovan.qianfeng.common.AppStatusManager;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.baserx.RxManager;

/**
 * 所有页面的基类：管理RxBus订阅；进程被回收后恢复页面时重启App
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made first, so onDestroy finds it even when protectApp runs instead of setup.
        mRxManager = new RxManager();
        super.onCreate(savedInstanceState);
        // A page restored in a new process (the app was killed) restarts the app instead.
        if (savedInstanceState != null
                && AppStatusManager.getInstance().getAppStatus() == Constants.STATUS_FORCE_KILLED) {
            // setUpViewAndData is skipped, and this page finishes.
            protectApp();
        } else {
            setUpViewAndData();
        }
    }

    @Override
    protected void onDestroy() {
        mRxManager.clear();
        super.onDestroy();
    }

    protected abstract void setUpViewAndData();

    /**
     * 重启App：回到主界面，由主界面重新走启动页
     */
    protected void protectApp() {
        Intent intent = new Intent(this, ChargingPileActivity.class);
        intent.putExtra(Constants.KEY_HOME_ACTION, Constants.ACTION_RESTART_APP);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing ChargingPileActivity
        // and delivers this intent to it rather than creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
