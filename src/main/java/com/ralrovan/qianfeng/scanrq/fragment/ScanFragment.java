/*
 * Fragment for the scan-to-charge tab whose scan button routes the user to login, the QR capture
 * screen or the charging screen. A tap goes to login when Constants.userId is null; otherwise,
 * with network available, it loads the user's profile through RestDataSource. The callback reads
 * the first userInfo entry: chargeState "0" with camera permission and a balance above 1.0 stores
 * the balance in Constants.remainSum and opens MipcaActivityCapture, while any other state opens
 * ScanningChargingActivity. The inflated view is cached in mView and reused when the view is
 * re-created.
 */
package com.ralrovan.qianfeng.scanrq.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.PermissionUtils;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.entities.LoginUserDataBean;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.ralrovan.qianfeng.scanrq.activity.ScanfChargingSettingActivity;
import com.ralrovan.qianfeng.scanrq.activity.ScanningChargingActivity;
import com.ralrovan.qianfeng.scanrq.zxing.MipcaActivityCapture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫码充电fragment
 */

public class ScanFragment extends Fragment implements View.OnClickListener{

    private final String TAG = "ScanFragment";
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and wired only once per
     * fragment instance.
     */
    private View mView;
    private ImageView settingBtn;
    /**
     * Request code sent with the camera permission request; ActivityCompat delivers the result to
     * the host activity, not to this fragment.
     */
    private static final int REQUEST_CAMERA2 = 111;
    private static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // On re-creation the cached view may still be attached to its old container; detaching it
        // first avoids the already-has-a-parent error when the framework adds it again.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();

            if (parent != null) {
                parent.removeView(mView);
            }
            rootView = mView;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_scan_charging, container, false);
            mView = rootView;
            // Title and click listener are set only on first inflation; the reused view keeps
            // them.
            initActionBar(rootView);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initActionBar(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.charging_title);
        titleTextView.setText(R.string.charging_text);
    }

    private void initView(View view) {
        Button scanButton = (Button) view.findViewById(R.id.scan_btn);
        // The fragment is the listener, and onClick dispatches on the view id.
        scanButton.setOnClickListener(this);
    }

    /**
     * Returns true only when the camera permission is already granted; otherwise it requests it
     * from the host activity and returns false, so nothing opens on this tap and the user taps
     * again once granted. With no context attached it returns false without asking.
     */
    private boolean accessCameraPermissions(){
        boolean allowPermissions;
        if (PermissionUtils.hasSelfPermissions(getContext(),
                PERMISSION_CAMERA)){
            allowPermissions = true;
        }else if (getContext() != null){
            allowPermissions = false;
            ActivityCompat.requestPermissions((Activity) getContext(),
                    PERMISSION_CAMERA,
                    REQUEST_CAMERA2);
        }else{
            allowPermissions = false;
        }
        return allowPermissions;
    }

    /**
     * Sends the profile request asynchronously; every decision about which screen to open is made
     * in the callback, after onClick has returned.
     */
    private void requestLoadProfile(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        RestDataSource.getInstance().loadProfile(map, new Callback<LoginUserPack>() {
            @Override
            public void onResponse(Call<LoginUserPack> call,
                                   Response<LoginUserPack> response) {
                // A null body, as Retrofit gives for a non-2xx status, is only logged and the user
                // sees nothing.
                LoginUserPack configPack = response.body();
                if (configPack == null){
                    Log.i(TAG, "configPack == null");
                }else{
                    // Missing detail, missing userInfo or an empty list also end silently; only
                    // the first entry is ever read.
                    if (configPack.detail != null && configPack.detail.userInfo != null){
                        List<LoginUserDataBean> detail = configPack.detail.userInfo;
                        int count = detail.size();
                        if (count > 0){
                            // "0" means the user is not charging yet
                            if ("0".equals(detail.get(0).chargeState)){
                                // A missing balance opens nothing.
                                if (accessCameraPermissions() && detail.get(0).accountSum != null){
                                    // A non-numeric accountSum makes Double.valueOf throw a
                                    // NumberFormatException here.
                                    Double balance = Double.valueOf(detail.get(0).accountSum);
                                    // Strictly greater than 1.0: "1.5" opens the scanner, while
                                    // "1" or "1.00" shows the low-balance toast.
                                    if (balance > 1.0){
                                        // The raw string, not the parsed Double, is stored in the
                                        // shared Constants.
                                        Constants.remainSum = detail.get(0).accountSum;
                                        Intent intent  = new Intent();
                                        intent.setClass(getContext(), MipcaActivityCapture.class);
                                        getContext().startActivity(intent);
                                    }else {
                                        Toast.makeText(getContext(), "余额不足，请充值。", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else if (getContext() != null){
                                // Any chargeState other than "0", null included, goes straight to
                                // the charging screen with KEY_USER_STATE 1, unless the fragment
                                // was detached (left or re-created) before the answer came.
                                Intent intent  = new Intent();
                                intent.putExtra("KEY_USER_STATE", 1);
                                intent.setClass(getContext(), ScanningChargingActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<LoginUserPack> call, Throwable t) {
                // Retrofit calls this on network or conversion failure; the message is logged and
                // a generic server error toast is shown.
                Log.i(TAG, "requestLoadProfile onFailure:"+t.getMessage());
                Tools.showExceptionServerToast(getContext(), "服务器异常");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and filled by whichever branch needs it; the network branch
        // leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()){
            // Opens the charging settings screen.
            case R.id.action_bar_right:
                intent.setClass(getContext(), ScanfChargingSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.scan_btn:
                // A null userId counts as not logged in, so the user goes to LoginAcivity instead
                // of the scan flow.
                if (Constants.userId != null){
                    // Without network the profile request is not sent and Tools.unConnectNetwork
                    // is called instead.
                    if (Tools.isNetworkAvailable(getContext())){
                        requestLoadProfile(Constants.userId);
                    }else{
                        Tools.unConnectNetwork(getContext());
                    }
                }else{
                    intent.setClass(getContext(), LoginAcivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
