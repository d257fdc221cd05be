/*
 * Lets the user choose how a scanned charging point should charge, then submits that choice.
 * onCreate fills in the point name, device id and account balance, and initView makes onClick
 * handle the back arrow, save button, mode row and auto switch, while the DC mode row reaches
 * onClick through the ButterKnife binder. The two list dialogs store the chosen mode index and DC
 * voltage index in fields. setChargeMode later reads those fields, the auto switch and the value
 * field to build a ChargingMode. On save, onClick checks that object and the money amount, and
 * requestSetChargeMode posts it and opens ScanningChargingActivity on success.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.entities.CPInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.ChargingMode;
import com.ralrovan.qianfeng.scanrq.entities.CpBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanfChargingSettingActivity extends BaseActivity implements View.OnClickListener {
    private Context     mContext;
    private TextView    modeText;
    private TextView    unitText;
    private LinearLayout modeLayout;
    private ToggleButton autoTb;

    private String deviceId;
    private EditText modelValEdit;
    /**
     * Intent extra keys that onCreate reads the device id and point name from.
     */
    public static String DEVICE_ID = "DEVICE_ID";
    public static String CP_NAME   = "CP_NAME";

    /**
     * These three arrays run in parallel: index 0 is by cost in yuan with key money, 1 is by
     * energy in kWh with key quantity, and 2 is by time in minutes with key hour. modelTypeIndex
     * picks one entry from each.
     */
    private String[] mStringItems   = {"按费用", "按电量", "按时间"};
    private String[] mChargingUnit  = {"元", "度", "分钟"};
    private String[] mModelKey      = {"money", "quantity", "hour"};
    /**
     * dcCharegeMode holds an index into this array, 0 for 12V and 1 for 24V, and the request sends
     * that index rather than the label.
     */
    private String[] dcMode         = {"12V", "24V"};
    /**
     * Both indexes start at 0, so if the user never opens a dialog the request uses the cost mode
     * and DC mode 0.
     */
    private int      modelTypeIndex = 0;
    private int      dcCharegeMode  = 0;

    @Bind(R.id.cp_name_text) TextView           cpNameText;
    @Bind(R.id.device_id_text) TextView         deviceIdText;
    @Bind(R.id.account_remain_text) TextView    accountRemainText;
    @Bind(R.id.charge_dc_mode) TextView         chargeDcMode;
    @Bind(R.id.choose_dc_mode) RelativeLayout   chooseDcMode;

    private final String TAG = "ScanfChargingSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanf_charging_setting);
        // Binding has to come before the setText calls below, because the @Bind fields stay null
        // until it runs.
        ButterKnife.bind(this);
        mContext = this;
        if (getIntent() != null) {
            // deviceId stays null if the extra is missing; the save path checks for that before
            // splitting it.
            deviceId = getIntent().getStringExtra(DEVICE_ID);
            String  cpName   = getIntent().getStringExtra(CP_NAME);
            deviceIdText.setText(deviceId);
            cpNameText.setText(cpName);
        }
        initView();
        // The balance is reformatted to two decimals, so a stored "12.5" shows as 12.50 inside the
        // account_remain_text template.
        if (Constants.remainSum != null) {
            Double remain = Double.valueOf(Constants.remainSum);
            accountRemainText.setText(String.format(getString(R.string.account_remain_text), String.format("%.2f", remain).toString()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setUpViewAndData() {

    }

    /**
     * Looks up the title bar and form views by hand and makes this activity their click listener.
     * The dialogs, setChargeMode and onClick all use the fields set here, so this must run before
     * any of them.
     */
    private void initView() {
        TextView txt = (TextView) this.findViewById(R.id.charging_title);
        txt.setText(R.string.scanf_charging_setting);
        ImageView backImag = (ImageView) this.findViewById(R.id.img_title_back);
        backImag.setVisibility(View.VISIBLE);
        backImag.setOnClickListener(this);
        Button saveBtn = (Button) this.findViewById(R.id.setting_save);
        RelativeLayout typeLayout = (RelativeLayout) this.findViewById(R.id.choose_charging_mode);
        autoTb = (ToggleButton) this.findViewById(R.id.auto_switch);
        modeLayout = (LinearLayout) this.findViewById(R.id.charging_mode_layout);
        modeText = (TextView) this.findViewById(R.id.charging_mode_text);
        unitText = (TextView) this.findViewById(R.id.charging_unit);
        modelValEdit = (EditText) this.findViewById(R.id.model_val);
        saveBtn.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        autoTb.setOnClickListener(this);
    }

    /**
     * Shows the charging type list. Picking row i copies label i and unit i into the form, stores
     * i as modelTypeIndex and clears the value field.
     */
    private void showDialogForSelectChargingType(Context mContext) {
        final NormalListDialog dialog = new NormalListDialog(mContext, mStringItems);
        dialog.title("请选择")
                .layoutAnimation(null)
                .show(R.style.myDialogAnim);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeText.setText(mStringItems[position]);
                unitText.setText(mChargingUnit[position]);
                modelTypeIndex = position;
                // Time (row 2) takes whole numbers only, while cost and energy also accept a
                // decimal point. The old value is cleared because it was typed for another unit.
                if (position == 2) {    //时间
                    modelValEdit.setText("");
                    modelValEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    modelValEdit.setText("");
                    modelValEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 充电枪直流充电模式
     * @param mContext
     */
    private void showDcChargeMode(Context mContext) {
        final NormalListDialog dialog = new NormalListDialog(mContext, dcMode);
        dialog.title("请选择")
                .layoutAnimation(null)
                .show(R.style.myDialogAnim);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                chargeDcMode.setText(dcMode[position]);
                // Only the index is kept; setChargeMode sends it as a string, such as "1" for 24V.
                dcCharegeMode = position;
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the request object from the form, or shows a toast and returns null when manual mode
     * has no usable value. It expects deviceId to be non-null, which onClick checks first.
     */
    private ChargingMode setChargeMode() {
        ChargingMode    chargingMode    = new ChargingMode();
        // The last two characters of the scanned id name the gun and the rest names the device, so
        // "1234567801" splits into device "12345678" and gun "01".
        String  deviceNo    = deviceId.substring(0, deviceId.length() - 2);
        String  deviceGun   = deviceId.substring(deviceId.length() - 2, deviceId.length());

        chargingMode.gun            = deviceGun;
        chargingMode.deviceId       = deviceNo;
        chargingMode.dcChargeMode   = String.valueOf(dcCharegeMode);
        // With auto charging on, payType is 4 and payValue is empty, so the value field and the
        // chosen mode are ignored.
        if (autoTb.isChecked()) {
            int AUTO_CHARGE_TYPE = 4;
            chargingMode.payType = String.valueOf(AUTO_CHARGE_TYPE);
            chargingMode.payValue = "";
            Log.i(TAG, "payType:" + "AUTO_CHARGE_TYPE");
        } else {
            String  payValue    = modelValEdit.getText().toString().trim();

            // A lone decimal point is no number either.
            if (payValue.isEmpty() || payValue.equals(".")) {
                Toast.makeText(this, "请输入数字", Toast.LENGTH_SHORT).show();
                return  null;
            } else {
                chargingMode.payValue = payValue;
                // Each mode key maps to a payType code: money 3, hour 2, quantity 1. For example,
                // modelTypeIndex 1 selects quantity and sends payType "1".
                switch (mModelKey[modelTypeIndex]) {
                    case "money": {   //money
                        int     MONEY_TYPE  = 3;
                        chargingMode.payType = String.valueOf(MONEY_TYPE);
                        break;
                    }
                    case "hour": {   //time
                        int     TIME_TYPE   = 2;
                        chargingMode.payType = String.valueOf(TIME_TYPE);
                        break;
                    }
                    case "quantity": {   //quantity
                        int     QUANTITY_TYPE   = 1;
                        chargingMode.payType = String.valueOf(QUANTITY_TYPE);
                        break;
                    }
                    default:
                        break;
                }

                Log.i(TAG, "payType:" + chargingMode.payType);
            }
        }
        return  chargingMode;
    }

    /**
     * Posts the mode together with the user id and balance held in Constants. Does nothing when
     * given null or when no user id is set.
     */
    private void requestSetChargeMode(final ChargingMode chargingMode) {
        if (chargingMode == null || Constants.userId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", chargingMode.deviceId);
        map.put("gun", chargingMode.gun);
        map.put("payMode", chargingMode.payType);
        map.put("payValue", chargingMode.payValue);
        map.put("userId", Constants.userId);
        map.put("remainSum", Constants.remainSum);
        map.put("dcChargeMode", chargingMode.dcChargeMode);

        Log.i(TAG, "requestSetChargeMode:" + chargingMode.toString());

        RestDataSource.getInstance().setChargeMode(map, new Callback<CPInfoPack>() {
            @Override
            public void onResponse(Call<CPInfoPack> call, Response<CPInfoPack> data) {
                // Retrofit gives a null body for an unsuccessful HTTP status; that case is only
                // logged, so the user sees no message.
                CPInfoPack configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                    return;
                }
                // returnCode 1 and 2 are shown as error toasts. Any other code counts as success
                // only when detail holds at least one CpBean; the first one is passed on under
                // KEY_MODELVAL, with the device number under KEY_DEVICE_ID.
                if (configPack.returnCode == 1) {
                    Tools.showExceptionServerToast(mContext, "无桩信息");
                } else if (configPack.returnCode == 2) {
                    Tools.showExceptionServerToast(mContext, "无法获取桩信息");
                } else {
                    if (configPack.detail != null) {
                        List<CpBean> list = configPack.detail.cp;
                        if (list != null && list.size() > 0) {
                            finish();
                            Intent  intent  = new Intent();
                            intent.putExtra("KEY_MODELVAL", list.get(0));
                            intent.putExtra("KEY_DEVICE_ID", chargingMode.deviceId);
                            intent.setClass(mContext, ScanningChargingActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Tools.showExceptionServerToast(mContext, "充电桩异常");
                    }
                }
            }

            @Override
            public void onFailure(Call<CPInfoPack> call, Throwable t) {
                // Network or conversion failures land here and show a general server error toast.
                Log.i(TAG, "requestGetCPInfo onFailure:" + t.getMessage());
                Tools.showExceptionServerToast(mContext, "服务器异常");
            }
        });
    }

    @Override
    @OnClick(R.id.choose_dc_mode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back: {
                finish();
                break;
            }
            case R.id.auto_switch: {
                // Hiding the mode layout while auto is on matches setChargeMode, which then
                // ignores the mode and value.
                if (autoTb.isChecked()) {
                    modeLayout.setVisibility(View.GONE);
                } else {
                    modeLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.choose_charging_mode: {
                showDialogForSelectChargingType(this);
                break;
            }
            case R.id.choose_dc_mode: {
                showDcChargeMode(this);
                break;
            }
            case R.id.setting_save: {
                // setChargeMode is skipped for a null deviceId because there would be nothing to
                // split. A null result means its check already showed a toast.
                ChargingMode    chargingMode = deviceId == null ? null : setChargeMode();
                if (deviceId == null || chargingMode == null) {
                    return;
                }
                if (!Tools.isNetworkAvailable(this)) {
                    Toast.makeText(this, getString(R.string.network_fault_string), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // This runs when the auto switch is off, the money mode is selected and the
                    // field is not empty.
                    if (!autoTb.isChecked() && modelTypeIndex == 0) {  //按费用
                        String  moneyStr    = modelValEdit.getText().toString().trim();
                        if (!moneyStr.isEmpty()) {
                            double  chargeMoney = Double.valueOf(moneyStr);
                            // Each break here leaves the switch, so requestSetChargeMode below is
                            // skipped. For example, 20 with a balance of 10 is rejected as more
                            // than the balance, and 0.5 with a balance of 10 as under 1 yuan.
                            if (Double.valueOf(Constants.remainSum) < chargeMoney) {
                                Tools.showExceptionServerToast(this, "账户余额不足");
                                break;
                            } else if (chargeMoney < 1) {  //小于1元
                                Tools.showExceptionServerToast(this, "充电金额需大于1元！");
                                break;
                            }
                        }
                    }
                }
                requestSetChargeMode(chargingMode);
                break;
            }
            default:
                break;
        }
    }
}
