/*
 * Runs the app's main screen, where a bottom row of four radio buttons switches among four
 * fragments that share one container. Fragments are created lazily and then hidden or shown, never
 * replaced. onCreate wires the tabs and shows any push alert text from the launching intent in a
 * dialog. It then either adds the first fragment or, after recreation, recovers fragments by tag
 * and hides all but the saved index. Five seconds later a handler starts a server version check
 * that can offer an APK download. A second back press within two seconds finishes the activity,
 * and a restart action in a new intent opens the guide page.
 */
package com.ralrovan.qianfeng.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.chargingcircle.fragment.ChargingCircleFragment;
import com.ralrovan.qianfeng.common.AMapLocationProvider;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.PermissionUtils;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.download.DownLoadUtils;
import com.ralrovan.qianfeng.download.DownloadApk;
import com.ralrovan.qianfeng.main.fragment.ChargingPileFragment;
import com.ralrovan.qianfeng.network.ResponseData;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.fragment.PersonalInfoFragment;
import com.ralrovan.qianfeng.scanrq.entities.ChargingScanCallback;
import com.ralrovan.qianfeng.scanrq.fragment.ScanFragment;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChargingPileActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Checked before the update dialog is shown; if it is missing, it is requested with request
     * code 100.
     */
    public static final String[] PERMISSION_INTERNET = {"android.permission.INTERNET"};

    private Context mContext;
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * A value of -1 means no fragment is tracked yet, and replaceFragment ignores clicks until
     * onCreate sets 0 or restores the saved index.
     */
    private int currentIndex = -1;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    /**
     * Created in updateVersion, which onCreate always calls, so onDestroy can clear it without a
     * null check.
     */
    private Handler mHandler;

    private final int FRAGMENT_COUNTS = 4;
    /**
     * Slots are indexed by tab: 0 charging, 1 scan, 2 charging circle, 3 personal, in the same
     * order as tvTabHost. A slot stays null until its tab is first opened.
     */
    private Fragment[] fragments = new Fragment[FRAGMENT_COUNTS];
    private RadioButton[] tvTabHost = new RadioButton[FRAGMENT_COUNTS];

    /**
     * These tags are used both when adding fragments and when looking them up after recreation, so
     * the two uses must stay identical.
     */
    private final String SCAN_FRAGMENT_STRING = "SCAN_FRAGMENT_STRING";
    private final String CHARGING_CIRCLE_FRAGMENT_STRING = "CHARGING_CIRCLE_FRAGMENT_STRING";
    private final String PERSONAL_FRAGMENT_STRING = "PERSONAL_FRAGMENT_STRING";


    private final String TAG = "ChargingPileActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_pile);

        mContext = this;
        initView();
        initAdvertiseData();

        // 获取推送消息
        Intent intent = getIntent();
        if (null != intent)
        {
            String msg = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            // Blank or whitespace-only alert text is skipped, so no empty dialog appears.
            if (msg != null && !msg.trim().isEmpty())
            {
                MaterialDialogOneBtns(msg);
            }
        }

        // On a fresh start only the fragment at index 0 is created; the others are added on their
        // first tab click.
        if (savedInstanceState == null)
        {
            FragmentTransaction ft = fm.beginTransaction();
            fragments[0] = new ChargingPileFragment();
            ft.add(R.id.content, fragments[0], "CHARGING_FRAGMENT_STRING");
            currentIndex = 0;
            ft.commit();
        } else
        {
            // After recreation the FragmentManager has already restored the fragments it had.
            // Looking them up by tag points the array at those instances instead of adding
            // duplicates.
            fragments[0] = fm.findFragmentByTag("CHARGING_FRAGMENT_STRING");
            fragments[1] = fm.findFragmentByTag(SCAN_FRAGMENT_STRING);
            fragments[2] = fm.findFragmentByTag(CHARGING_CIRCLE_FRAGMENT_STRING);
            fragments[3] = fm.findFragmentByTag(PERSONAL_FRAGMENT_STRING);
            currentIndex = savedInstanceState.getInt("currentIndex", 0);

            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++)
            {
                // Hides every restored fragment except the current one. For example, with
                // currentIndex 2 and only slots 0 and 2 restored, only slot 0 is hidden.
                if (i == currentIndex || fragments[i] == null)
                {
                    continue;
                }
                ft.hide(fragments[i]);
            }
            ft.commit();
        }
        // Runs in both branches, so the delayed version check is scheduled on every creation,
        // including recreation.
        updateVersion();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the same tab stays visible after recreation.
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending delayed version-check runnable so it cannot fire after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setUpViewAndData()
    {
        //Do nothing
    }

    /**
     * Also reached from onNewIntent on the restart action; it opens the guide page and closes this
     * screen.
     */
    @Override
    protected void protectApp()
    {
        // start guide page activity
        Intent intent = new Intent(this, GuidePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 定位权限(AMapLocationProvider请求)的结果交给地图页
        if (requestCode == AMapLocationProvider.REQUEST_PERMISSION_LOCATION && fragments[0] != null)
        {
            fragments[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // An intent without the extra defaults to back-to-home, which takes the no-op default
        // branch.
        int action = intent.getIntExtra(Constants.KEY_HOME_ACTION, Constants.ACTION_BACK_TO_HOME);
        switch (action)
        {
            case Constants.ACTION_RESTART_APP:
                protectApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each button id maps to the index shared by fragments and tvTabHost.
        switch (v.getId())
        {
            case R.id.charging_id:
                replaceFragment(0);
                break;
            case R.id.scan_id:
                replaceFragment(1);
                break;
            case R.id.charging_circle_id:
                replaceFragment(2);
                break;
            case R.id.personal_id:
                replaceFragment(3);
                break;
        }
    }

    private void initAdvertiseData()
    {
        List<AdInfo> advList = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg("https://raw.githubusercontent.com/yipianfengye/android-adDialog/master/images/testImage1.png");
        advList.add(adInfo);

        AdInfo adInfo1 = new AdInfo();
        adInfo1.setActivityImg("https://raw.githubusercontent.com/yipianfengye/android-adDialog/master/images/testImage2.png");
        advList.add(adInfo1);
    }

    private void initView()
    {
        tvTabHost[0] = (RadioButton) findViewById(R.id.charging_id);
        tvTabHost[1] = (RadioButton) findViewById(R.id.scan_id);
        tvTabHost[2] = (RadioButton) findViewById(R.id.charging_circle_id);
        tvTabHost[3] = (RadioButton) findViewById(R.id.personal_id);
        tvTabHost[0].setOnClickListener(this);
        tvTabHost[1].setOnClickListener(this);
        tvTabHost[2].setOnClickListener(this);
        tvTabHost[3].setOnClickListener(this);
        // The first tab starts checked, matching fragment 0, which onCreate shows on a fresh
        // start.
        tvTabHost[0].setChecked(true);
    }

    private void replaceFragment(int i)
    {
        // A repeat click on the visible tab does nothing, and so does any click before a current
        // index exists.
        if (i == currentIndex || currentIndex == -1)
        {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // On the first visit to a tab, the current fragment is hidden and a new instance is added
        // under its tag. Later visits only toggle visibility, so each fragment keeps its state.
        if (fragments[i] == null)
        {
            ft.hide(fragments[currentIndex]);
            if (1 == i)
            {
                fragments[i] = new ScanFragment();
                ft.add(R.id.content, fragments[i], SCAN_FRAGMENT_STRING);
            }
            if (2 == i)
            {
                fragments[i] = new ChargingCircleFragment();
                ft.add(R.id.content, fragments[i], CHARGING_CIRCLE_FRAGMENT_STRING);
            }
            if (3 == i)
            {
                fragments[i] = new PersonalInfoFragment();
                ft.add(R.id.content, fragments[i], PERSONAL_FRAGMENT_STRING);
            }
        } else
        {
            ft.hide(fragments[currentIndex]);
            ft.show(fragments[i]);
        }
        // Set before commit so that the next switch hides this fragment.
        currentIndex = i;
        ft.commit();
        // Keeps the radio check in step with the fragment that is now shown.
        tvTabHost[i].setChecked(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // press back twice to exit
            exit();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * exit the app
     */
    public void exit()
    {
        // Example: a press at time t shows the toast and sets exitTime to t. A press at t+1500
        // gives 1500, which is not over 2000, so the activity finishes. A press at t+2500 shows
        // the toast again and resets exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            Toast.makeText(this, R.string.app_exit_text, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else
        {
            finish();
        }
    }

    private void requestUpdateVersion()
    {
        Map<String, String> map = new HashMap<>();
        // The local version code is sent under the key "version"; the server reply decides whether
        // an update is offered.
        map.put("version", Tools.getVersionCode(ChargingPileActivity.this));
        RestDataSource.getInstance().updateVersion(map, new retrofit2.Callback<ResponseData>()
        {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data)
            {
                final ResponseData dataPack = data.body();
                // A missing body, for example on an unsuccessful HTTP response, is only logged.
                if (null == dataPack)
                {
                    Log.i(TAG, "dataPack == null");
                    return;
                }

                // Return code 0 is treated as an update being available. dataPack.message is
                // handed to DownloadApk when the user confirms.
                if (0 == dataPack.returnCode)
                {
                    // With the permission granted, a confirm dialog is shown; without it, the
                    // permission is requested and no dialog appears on this run.
                    if (PermissionUtils.hasSelfPermissions(ChargingPileActivity.this.mContext,
                            PERMISSION_INTERNET))
                    {
                        // 提示更新
                        Tools.showAlertDialog(ChargingPileActivity.this.mContext,
                                getString(R.string.version_update_message), new ChargingScanCallback()
                        {
                            @Override
                            public void confirm()
                            {
                                // 开始更新，下载或跳转下载管理器
                                if (DownLoadUtils.getInstance(getApplicationContext()).canDownload())
                                {
                                    DownloadApk.downloadApk(getApplicationContext(),
                                            dataPack.message, "软件更新", "APP");
                                } else
                                {
                                    DownLoadUtils.getInstance(getApplicationContext()).skipToDownloadManager();
                                }
                            }
                        });
                    } else
                    {
                        // 申请访问权限
                        ActivityCompat
                                .requestPermissions((Activity) ChargingPileActivity.this.mContext,
                                        PERMISSION_INTERNET,
                                        100);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t)
            {
                Log.i(TAG, "requestUpdateVersion onFailure:" + t.getMessage());
                // Network or conversion failures are logged and shown as a short toast; no retry
                // is scheduled.
                Toast.makeText(ChargingPileActivity.this.mContext, "服务器异常！！", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    private void updateVersion()
    {
        // The Handler is built on the main thread in onCreate, so the delayed request is made from
        // the UI thread.
        mHandler = new Handler();
        // 延时五秒更新版本
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                requestUpdateVersion();
            }
        }, 5000);
    }

    private void MaterialDialogOneBtns(String msg)
    {
        // A single-button dialog with no title; its only button dismisses it.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.isTitleShow(false)
                .btnNum(1)
                .content(msg)
                .btnText("确定")
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL()
        {
            @Override
            public void onBtnClick()
            {
                dialog.dismiss();
            }
        });
    }

}
