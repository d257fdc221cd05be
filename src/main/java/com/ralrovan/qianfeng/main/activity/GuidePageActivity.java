/*
 * Records the start time, then makes sure storage read and write permission is held, requesting it
 * when it is missing. Once the permission is held, execute creates the database when "Default.db"
 * does not exist yet. It then schedules the switch to ChargingPileActivity on mHandler, delayed so
 * the screen stays up for whatever is left of 1200 ms. A refused request shows a dialog whose
 * button closes the screen. mHandler is shared by the scheduling and by onDestroy, which drops any
 * pending switch.
 */
package com.ralrovan.qianfeng.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.AppStatusManager;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.FileUtils;
import com.ralrovan.qianfeng.common.PermissionUtils;
import com.ralrovan.qianfeng.common.ViewFinder;

/**
 * Splash screen. It asks for storage permission and, once it is held, no sooner than 1200 ms after
 * onCreate, opens ChargingPileActivity.
 */
public class GuidePageActivity extends BaseActivity {
    private RelativeLayout rlMain;
    private Handler mHandler;
    private long mStartTime;
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide_page);
        AppStatusManager.getInstance().setAppStatus(Constants.STATUS_NORMAL);
        rlMain = ViewFinder.find(this, R.id.rl_main);
        mHandler = new Handler();
        // Start of the 1200 ms stay that startAct measures. It is taken before the permission
        // step, so time spent in the permission prompt counts toward the stay.
        mStartTime = System.currentTimeMillis();
        // Navigation is scheduled by execute, once storage permission is held.
        accessPermissions();

    }

    @Override
    protected void onDestroy() {
        // Removes a pending switch first, so the next screen is not opened after this one is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        setContentView(new View(this));
        rlMain.removeAllViews();
        rlMain.setBackgroundDrawable(null);
        rlMain = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void setUpViewAndData() {

    }

    /**
     * Both permissions are requested together under request code 100 and checked together.
     */
    final public static String[] PERMISSION_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For an app targeting below M (Android 6.0) whose permissions are still missing, the
        // result is ignored: no switch and no dialog.
        if (PermissionUtils.getTargetSdkVersion(this)<Build.VERSION_CODES.M&&!PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTERNAL_STORAGE)) {
            return;
        }
        // Granted results take the same execute path as an already-held permission. Otherwise the
        // dialog leaves the user only the choice to close the screen.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            execute();
        } else {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("无法获取存储空间权限，不能正常运行，请开启权限再使用ACG").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GuidePageActivity.this.finish();
                }
            }).create().show();
        }
    }

    @SuppressLint("NewApi")
    private void accessPermissions() {
        try {
            Log.i("GuidePageActivity", "PermissionUtils.hasSelfPermissions !!!!!!!!!!!!!!!!!!!!" + PermissionChecker.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION));
        }catch (RuntimeException t){
            t.printStackTrace();
        }

        if (PermissionUtils.hasSelfPermissions(this, PERMISSION_EXTERNAL_STORAGE)) {
            execute();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_EXTERNAL_STORAGE, 100);
        }
    }

    /**
     * The database step runs before scheduling, so the time it takes counts against the 1200 ms
     * stay and can shorten the delay to zero.
     */
    private void execute() {
        copyDBFromAsset();
        getInitConfig();
        startAct();
    }

    private void startAct() {
        final int STAY_TIME = 1200;
        long stopTime = System.currentTimeMillis();
        long leftTime = stopTime - mStartTime;
        // The delay is whatever remains of 1200 ms: after 300 ms it is 900, and after 1500 ms it
        // is 0, so the switch is posted right away.
        if (leftTime < STAY_TIME) {
            leftTime = STAY_TIME - leftTime;
        } else {
            leftTime = 0;
        }
        // Clears any earlier scheduled switch so that only one is pending.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the switch if the screen is already finishing, e.g. after the back key.
                if (!isFinishing()) {
                        Intent intent = new Intent(GuidePageActivity.this,
                                ChargingPileActivity.class);
                        startActivity(intent);
                    finish();
                }
            }
        }, leftTime);
    }

    private void getInitConfig() {

    }

    private void copyDBFromAsset() {
        boolean isCreated = FileUtils.existsDatabasePath(this.getApplicationContext(), "Default.db");
        if (!isCreated) {
            DBManager.createDb(getApplicationContext());
        }
    }

    /**
     * Needs two calls before it schedules anything: the first call only sets the flag, and every
     * later call runs startAct.
     */
    private synchronized void isFinished() {
        if (isFinished) {
            startAct();
        } else {
            isFinished = true;
        }

    }
}
