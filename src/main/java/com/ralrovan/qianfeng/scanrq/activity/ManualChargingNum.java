/*
 * Screen where the user types a charging pile number instead of scanning it. Confirm checks the
 * network, rejects empty input and then calls requestIsChargePile. On a usable pile, that request
 * closes this screen and opens ScanfChargingSettingActivity with the id and the pile name. The
 * scan button and the title back arrow only finish the activity, which returns to the screen that
 * launched it. requestIsChargePile is public and static and takes any Activity, so every outcome
 * acts on whichever caller passed itself in.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.entities.CpInfoDtoPack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手动输入充电桩编号
 */

public class ManualChargingNum extends BaseActivity implements View.OnClickListener {

    /**
     * Static, because the static request callbacks log with it.
     */
    private static final String TAG = "ManualChargingNum";

    /**
     * These fields are package-private so that the ViewBinder can assign them directly. They stay
     * null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.scan_button)
    Button scanButton;
    @Bind(R.id.confirm_button)
    Button confirmButton;
    @Bind(R.id.input_number)
    EditText inputNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_charging_num);
        // This must come after setContentView, because the binder looks up the ids in the inflated
        // layout.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        // The title bar views are not bound through ButterKnife, so they are found by hand here.
        // The back arrow reaches onClick through the img_title_back case.
        TextView titltTX = (TextView) findViewById(R.id.charging_title);
        titltTX.setText(R.string.scan_manual_num);

        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
    }

    /**
     * The caller closes first, so going back from the settings screen skips it. The device id and
     * pile name travel as extras under the keys ScanfChargingSettingActivity defines.
     */
    private static void jumpChargeActivity(Activity activity, String deviceId, String cpName) {
        activity.finish();
        final Intent intent = new Intent();
        intent.putExtra(ScanfChargingSettingActivity.DEVICE_ID, deviceId);
        intent.putExtra(ScanfChargingSettingActivity.CP_NAME, cpName);
        intent.setClass(activity, ScanfChargingSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Asks the server whether deviceId is a usable pile. Only returnCode 0 with a non-null cpName
     * moves on. Codes 1 to 4 close the caller and show a toast. A null body or a network failure
     * leaves the caller open with a server error toast; any other code leaves it open and only
     * writes a log line. A non-null answered runs first whenever the check ends.
     */
    public static void requestIsChargePile(final Activity activity, final String deviceId, final Runnable answered) {
        // The id is sent exactly as typed, so leading or trailing spaces reach the server
        // unchanged.
        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put("deviceId", deviceId);
        RestDataSource.getInstance().isChargePile(parametersMap, new Callback<CpInfoDtoPack>() {
            @Override
            public void onResponse(Call<CpInfoDtoPack> call, Response<CpInfoDtoPack> data) {
                // Retrofit calls either onResponse or onFailure for a call, so a given answered
                // runs once for each check.
                if (answered != null) {
                    answered.run();
                }
                CpInfoDtoPack dataPack = data.body();
                if (dataPack == null) {
                    Log.i(TAG, "requestIsChargePile dataPack == null");
                    Tools.showExceptionServerToast(activity, "服务器异常");
                    return;
                }
                switch (dataPack.returnCode) {
                    case 0:
                        if (dataPack.cpName != null) {
                            jumpChargeActivity(activity, deviceId, dataPack.cpName);
                        }
                        break;
                    case 1:
                        activity.finish();
                        Toast.makeText(activity, "二维码错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        activity.finish();
                        // If message is null, Java string concatenation shows the text null after
                        // the colon.
                        Toast.makeText(activity, "后台参数错误:"+dataPack.message, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        activity.finish();
                        Toast.makeText(activity, "充电桩正在被使用，请稍后……", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        activity.finish();
                        Toast.makeText(activity, "充电桩故障", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<CpInfoDtoPack> call, Throwable t) {
                if (answered != null) {
                    answered.run();
                }
                Log.i(TAG, "ManualChargingNum requestIsChargePile onFailure:" + t.getMessage());
                Tools.showExceptionServerToast(activity, "服务器异常");
            }
        });

    }

    @Override
    @OnClick({R.id.scan_button, R.id.confirm_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.scan_button:
                finish();
                break;
            case R.id.confirm_button:
                // The network check comes before the input check, so with no connection the screen
                // closes even when the field is empty.
                if (!Tools.isNetworkAvailable(this)) {
                    finish();
                    Toast.makeText(this, getString(R.string.network_fault_string), Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, an empty field shows a long toast and keeps the screen open. An
                // entry of "0571" sends deviceId "0571". A field of only spaces is not empty, so
                // it is sent.
                String deviceId = inputNumber.getText().toString();
                if (deviceId.isEmpty()) {
                    Toast.makeText(this, "请输入充电桩编号！", Toast.LENGTH_LONG).show();
                    return;
                }
                // Passing null means nothing extra runs when the answer arrives.
                requestIsChargePile(this, deviceId, null);
                break;
        }
    }

    /**
     * This BaseActivity hook is left empty; the views are set up in onCreate through initView
     * instead.
     */
    @Override
    protected void setUpViewAndData() {

    }

}
