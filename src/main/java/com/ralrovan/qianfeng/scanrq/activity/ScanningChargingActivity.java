/*
 * Runs one charging session at a pile: it reads the device id from the launching intent, fetches
 * the pile's details, and lets the user start or stop charging through REST calls. Start and stop
 * replies are posted on the RxBus and handled by this screen's own subscriptions, so a successful
 * start runs startCharging, which starts the chronometer and a Timer whose ticks reach the
 * main-thread handler and, on every eleventh tick, poll the charge status. Each status record
 * either updates the readings or, on a "finish" command with a serial number, ends the session. A
 * confirmed stop fetches a serial number, which also ends it: polling stops, this screen closes
 * and the order detail screen opens with that number.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shinelw.library.ColorArcProgressBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.common.baserx.RxBus;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.ResponseData;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.entities.CPInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.ChargeInfoBean;
import com.ralrovan.qianfeng.scanrq.entities.ChargeInfoPack;
import com.ralrovan.qianfeng.scanrq.entities.ChargingScanCallback;
import com.ralrovan.qianfeng.scanrq.entities.CpBean;
import com.ralrovan.qianfeng.scanrq.entities.SerialNoPack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

/**
 * 已确认start命令执行成功，连接充电桩进行充电
 */
public class ScanningChargingActivity extends BaseActivity implements View.OnClickListener {
    private final String CPUSERID = "2";
    private final String TAG = "ScanningChargingActivity";
    /**
     * Intent extra keys; initPileInfo reads the device id and, under KEY_USER_STATE, an int that
     * starts charging at once when it is nonzero.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String KEY_MODEL = "KEY_MODEL";
    public static final String KEY_MODELVAL = "KEY_MODELVAL";
    public static final String KEY_USER_STATE = "KEY_USER_STATE";
    /**
     * Parsed to the float 100.0 in startCharging, which fills the arc progress bar as soon as
     * charging starts, whatever the real charge level.
     */
    private final String MAX_PERCENT = "100";
    /**
     * Both counters are static, so every instance of this screen shares them and they keep their
     * values after the screen is destroyed. This one counts false STOP_CHARGE_MESSAGE events in a
     * row; a true event with a known user id resets it.
     */
    private static int stopCommandErrorCount = 0;
    /**
     * Counts stop calls in a row that got no reply at all; any reply, even one with an empty body,
     * resets it.
     */
    private static int serviceExceptionErrorCount = 0;
    private Context mContext; //context
    private LoadingDialog loading;
    private ColorArcProgressBar circleProgressbar;
    private TextView paySum;
    private TextView startChargingTime;
    private Chronometer systemTimer;
    private TextView chargingPercentTx;
    /**
     * Set true by startCharging and false when requestGetSerialNo gets code 0; onClick uses it to
     * choose between asking to stop and sending a start request.
     */
    private boolean chargingStatus;
    private TextView chargingStatusTx;
    private Button startStopButton;
    // pile information
    private TextView pileNumber;
    private TextView pileLocation;
    private TextView pileType;
    private TextView pilePrice;
    private TextView pileVol;
    private TextView pileCur;
    private TextView curA;
    private TextView volA;
    private TextView curB;
    private TextView volB;
    private TextView curC;
    private TextView volC;
    private int chargingPercent;
    private double curMoney; //当前充电花费money
    private String currentChargingTime; //当前充电的时间
    /**
     * Read from the launching intent; while it is null requestStartCharge does nothing.
     */
    private String deviceId; //充电设备id
    private String cpId; //充电设备id
    /**
     * cpType from the base info reply: 0 picks the DC layout with one voltage and one current, any
     * other value the three-phase layout. It is 0 until that reply arrives.
     */
    private int chargePileType; //充电桩类型
    private String modelType;
    private String modelVal;
    /**
     * Latest serial number from a status record; getChargeStatus passes it to finishCharge.
     */
    private String serialNo;
    private ChargeInfoBean pileInfo = null; // 充电桩实时输出电压，电流
    /**
     * Filled by ButterKnife.bind in onCreate through ScanningChargingActivity$$ViewBinder, not by
     * initView.
     */
    @Bind(R.id.chargespantime_id)
    TextView chargespantimeId;
    @Bind(R.id.three_phase_framelayout)
    FrameLayout threePhaseFramelayout;
    /**
     * Static tick counter for handleMessage, shared by every instance of this screen.
     */
    private static int fps = 0;
    /**
     * Replaced by a new Timer on each startCharging; nothing is scheduled on the one created here.
     */
    Timer timer = new Timer();
    /**
     * Each what = 1 message is one timer tick. fps counts 1, 2, ... 11; only the tick that makes
     * it 1 calls refreshData, and the tick that makes it 11 resets it to 0, so polls fall on ticks
     * 1, 12, 23, ..., once every 11 ticks, about every 11 s at the one-second period set in
     * startCharging.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                fps++;
                if (fps == 1) {
                    Log.i("ScanningChargingActivity", "CUR_TIME:" + System.currentTimeMillis());
                    refreshData();
                } else if (fps > 10) {
                    fps = 0;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on the Timer's own thread and only posts a message. The handler was created on the main
     * thread, so refreshData and all view updates happen there. A TimerTask can be scheduled only
     * once, and a cancelled Timer takes no new tasks, so startCharging schedules a new task that
     * runs this one on a new Timer each time.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Views must be found before initPileInfo, since startCharging, which it may call at once,
     * uses the chronometer, progress bar and button, and the base info reply adds to
     * threePhaseFramelayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_charging);
        ButterKnife.bind(this);
        mContext = this;
        loading = new LoadingDialog(mContext);
        initView();
        initPileInfo();
        initRxEvent();
    }

    @Override
    protected void setUpViewAndData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the chronometer, the polling Timer and the arc animation so no further ticks are
        // scheduled once the screen is gone.
        if (systemTimer != null) {
            systemTimer.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (circleProgressbar != null) {
            circleProgressbar.cancelAnimation();
        }
        if (loading != null) {
            // Dismissed so its window does not outlive the screen. Clearing the field makes later
            // network callbacks skip show and dismiss on the dialog.
            loading.dismiss();
            loading = null;
        }
    }

    private void initPileInfo() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
            requestGetPileBaseInfo();
            // KEY_USER_STATE reads as 0 when absent, so only an intent carrying a nonzero value
            // starts the chronometer and polling right away, without a start request; otherwise
            // the user starts with the button.
            if (getIntent().getIntExtra(KEY_USER_STATE, 0) != 0) {
                startCharging();
            }
        }
    }

    private void initRxEvent() {
        mRxManager.on("START_CHARGE_MESSAGE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The payload is cast and unboxed, so it must be a Boolean; requestStartCharge
                // posts true for return code 0.
                boolean res = (boolean) o;
                if (res == true) {
                    startCharging();
                } else {
                    Toast.makeText(mContext, "充电桩启动失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRxManager.on("STOP_CHARGE_MESSAGE", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // requestStopCharge posts true for return code 0 and false for any other code.
                boolean res = (boolean) o;
                if (res == true) {
                    // With no user id nothing is fetched and the error count stays as it is.
                    if (Constants.userId != null) {
                        // 后台要求停止充电后 马上调用流水号接口
                        requestGetSerialNo(Constants.userId);
                        stopCommandErrorCount = 0;
                    }
                } else {
                    stopCommandErrorCount++;
                    // The fourth false event in a row (count 4 > 3) asks the server to reset the
                    // user and restarts the count; the first three only show a toast.
                    if (stopCommandErrorCount > 3) {
                        Tools.showExceptionServerToast(mContext, "充电桩异常,请重新扫码");
                        requestResetUser(Constants.userId);
                        stopCommandErrorCount = 0;
                    } else {
                        Toast.makeText(mContext, "停止充电失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 根据充电桩类型初始化不同的layout 功率布局
     */
    private void initThreePhaseView(int type) {
        // Called from the base info reply. Only the chosen layout's fields are set; the other
        // layout's fields stay null, which refreshUiData checks for. The new view is added to the
        // frame layout without removing what it already holds.
        View view = null;
        if (type == 0) {
            view = LayoutInflater.from(this).inflate(R.layout.three_phase_dc_param_layout, null);
            pileVol = (TextView) view.findViewById(R.id.dc_vol);
            pileCur = (TextView) view.findViewById(R.id.dc_cur);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.three_phase_param_layout, null);
            volA = (TextView) view.findViewById(R.id.vol_a);
            volB = (TextView) view.findViewById(R.id.vol_b);
            volC = (TextView) view.findViewById(R.id.vol_c);
            curA = (TextView) view.findViewById(R.id.cur_a);
            curB = (TextView) view.findViewById(R.id.cur_b);
            curC = (TextView) view.findViewById(R.id.cur_c);
        }
        threePhaseFramelayout.addView(view);
    }

    /**
     * 请求服务端重置该用户的状态
     */
    private void requestResetUser(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The reply body is only checked for null and logged, and a failure is only logged, so
        // nothing on screen changes.
        RestDataSource.getInstance().resetUser(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                ResponseData dataPack = data.body();
                if (null == dataPack) {
                    Log.i(TAG, "dataPack == null");
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestResetUser onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Reached after a confirmed stop, or after the fifth stop call in a row that got no reply.
     */
    private void requestGetSerialNo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RestDataSource.getInstance().getSerialNo(map, new Callback<SerialNoPack>() {
            @Override
            public void onResponse(Call<SerialNoPack> call, Response<SerialNoPack> data) {
                SerialNoPack dataPack = data.body();
                if (null == dataPack) {
                    Log.i(TAG, "dataPack == null");
                    return;
                }
                // On code 0 chargingStatus turns false even with no serial number, so the next
                // button press sends a start request; a serial number also ends the session
                // through finishCharge.
                if (dataPack.returnCode == 0) {
                    if (dataPack.serialNo != null) {
                        finishCharge(dataPack.serialNo);
                    }
                    chargingStatus = false;
                } else {
                    Toast.makeText(mContext, "流水号获取失败！！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SerialNoPack> call, Throwable t) {
                Log.i(TAG, "requestGetSerialNo onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Looks up the views ButterKnife does not bind and routes the back arrow, settings icon and
     * start/stop button to onClick.
     */
    private void initView() {
        ((TextView) findViewById(R.id.charging_title)).setText("充电中");
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        ImageView settingBtn = (ImageView) findViewById(R.id.action_bar_right);
        startChargingTime = (TextView) findViewById(R.id.start_charging_time);
        paySum = (TextView) findViewById(R.id.pay_sum);
        systemTimer = (Chronometer) findViewById(R.id.chronometer_timer);
        chargingPercentTx = (TextView) findViewById(R.id.charging_percent);
        chargingStatusTx = (TextView) findViewById(R.id.circle_title);
        startStopButton = (Button) findViewById(R.id.stop_charging_button);
        // 充电桩信息
        pileNumber = (TextView) findViewById(R.id.pile_number);
        pileLocation = (TextView) findViewById(R.id.pile_location);
        pileType = (TextView) findViewById(R.id.pile_type);
        pilePrice = (TextView) findViewById(R.id.pile_price);
        TextView view = (TextView) findViewById(R.id.pile_v);
        // action bar layout
        settingBtn.setImageResource(R.drawable.scan_setting_img);
        settingBtn.setOnClickListener(this);
        backImg.setVisibility(View.VISIBLE);
        circleProgressbar = (ColorArcProgressBar) findViewById(R.id.bar1);
        circleProgressbar.setDurationSpeed(1000);
        backImg.setOnClickListener(this);
        startStopButton.setOnClickListener(this);
    }

    /**
     * 从服务器获取充电桩基本数据
     */
    private void requestGetPileBaseInfo() {
        // Without a user id no request is sent, so no parameter layout is added.
        if (Constants.userId != null) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", Constants.userId);
            RestDataSource.getInstance().getPileBaseInfo(map, new Callback<CPInfoPack>() {
                @Override
                public void onResponse(Call<CPInfoPack> call, Response<CPInfoPack> data) {
                    CPInfoPack configPack = data.body();
                    if (null == configPack) {
                        Log.i(TAG, "configPack == null");
                        return;
                    }
                    // cpType decides the inflated layout and, through chargePileType, which
                    // reading fields refreshUiData fills.
                    chargePileType = configPack.cpType;
                    initThreePhaseView(chargePileType);
                    if (configPack.detail != null) {
                        List<CpBean> cpList = configPack.detail.cp;
                        // Only the first pile in the list is shown; an empty or missing list
                        // leaves the labels as they are.
                        if (cpList != null && cpList.size() > 0) {
                            pileNumber.setText(String.format(getString(R.string.charging_pile_number), cpList.get(0).cpid));
                            pileLocation.setText(String.format(getString(R.string.charging_pile_address), cpList.get(0).location));
                            pileType.setText(String.format(getString(R.string.charging_pile_type), cpList.get(0).cptype));
                            pilePrice.setText(String.format(getString(R.string.charging_pile_price), cpList.get(0).chargefee));
                        }

                    }
                }

                @Override
                public void onFailure(Call<CPInfoPack> call, Throwable t) {
                    Log.i(TAG, "requestGetPileBaseInfo onFailure:" + t.getMessage());
                }
            });
        }
    }

    /**
     * 开始充电,需要同服务端进行交互
     */
    private void requestStartCharge(String userId) {
        // With no device id nothing happens at all: no label, no dialog, no request.
        if (deviceId != null) {
            // The start time label is set before the server answers, so it changes even when the
            // start fails.
            currentChargingTime = Tools.getCurrentDate();
            String curTimeString = String.format(getString(R.string.start_charging_time), Tools.getCurrentDate());
            startChargingTime.setText(curTimeString);
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", deviceId);
            map.put("userId", userId);
            if (loading != null) {
                loading.show();
            }
            RestDataSource.getInstance().startCharge(map, new Callback<ResponseData>() {
                @Override
                public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                    if (loading != null) {
                        loading.dismiss();
                    }
                    ResponseData dataPack = data.body();
                    if (null == dataPack) {
                        Log.i(TAG, "dataPack == null");
                        return;
                    }
                    // Code 0 goes through the RxBus so the START_CHARGE_MESSAGE handler in
                    // initRxEvent calls startCharging; codes 1, 4, 5, 6, 7 and 11 show a message,
                    // and any other code shows nothing once the dialog closes.
                    switch (dataPack.returnCode) {
                        case 0:
                            RxBus.getInstance().post("START_CHARGE_MESSAGE", true);
                            break;
                        case 1:
                            Tools.showExceptionServerToast(mContext, "充电枪启动失败！");
                            break;
                        case 4:
                            Tools.showExceptionServerToast(mContext, "请插上充电枪！");
                            break;
                        case 5:
                            Tools.showExceptionServerToast(mContext, "请开启授权！");
                            break;
                        case 6:
                            Tools.showExceptionServerToast(mContext, "充电桩离线，请稍候再试！");
                            break;
                        case 7:
                            Tools.showExceptionServerToast(mContext, "启动失败(桩无响应)!!!");
                            break;
                        case 11:
                            Tools.showExceptionServerToast(mContext, "充电桩故障");
                            break;
                    }
                }

                @Override
                public void onFailure(Call<ResponseData> call, Throwable t) {
                    Log.i(TAG, "requestStartCharge onFailure:" + t.getMessage());
                    Tools.showExceptionServerToast(mContext, "服务器异常");
                    if (loading != null) {
                        loading.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 停止充电,需要同服务端进行交互
     */
    private void requestStopCharge(String userId) {
        // Writes the current time into the start time label with the same string format that a
        // start uses.
        currentChargingTime = Tools.getCurrentDate();
        String curTimeString = String.format(getString(R.string.start_charging_time), Tools.getCurrentDate());
        startChargingTime.setText(curTimeString);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if (loading != null) {
            loading.show();
        }
        RestDataSource.getInstance().stopCharge(map, new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> data) {
                if (loading != null) {
                    loading.dismiss();
                }
                // Any reply, whatever its body or code, ends the run of failures counted in
                // onFailure.
                serviceExceptionErrorCount = 0;
                ResponseData dataPack = data.body();
                if (null == dataPack) {
                    Log.i(TAG, "dataPack == null");
                    return;
                }
                // The result reaches the STOP_CHARGE_MESSAGE handler through the RxBus, which
                // fetches the serial number or counts the failure; a null body posts nothing.
                if (dataPack.returnCode != 0) {
                    RxBus.getInstance().post("STOP_CHARGE_MESSAGE", false);
                } else {
                    RxBus.getInstance().post("STOP_CHARGE_MESSAGE", true);
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                Log.i(TAG, "requestStopCharge onFailure:" + t.getMessage());
                if (loading != null) {
                    loading.dismiss();
                }
                Tools.showExceptionServerToast(mContext, "服务器异常");
                serviceExceptionErrorCount++;
                // The fifth failure in a row (count 5 > 4) stops waiting for a stop reply and
                // fetches the serial number directly, which can end the session; the count
                // restarts at zero.
                if (serviceExceptionErrorCount > 4) {
                    serviceExceptionErrorCount = 0;
                    requestGetSerialNo(Constants.userId);
                }
            }
        });
    }

    /**
     * 开始充电
     */
    private void startCharging() {
        // 设置开始充电的基线时间
        systemTimer.setBase(SystemClock.elapsedRealtime());
        // 设置计时器格式
        long time = SystemClock.elapsedRealtime() - systemTimer.getBase(); // 已运行的时间(毫秒)
        // time is read just after setBase, so it is about 0 ms and 0 / 1000 / 60 gives 0; the
        // format becomes "00:%s", which puts "00:" before the chronometer's own MM:SS text, e.g.
        // "00:05:30".
        int hour = (int) (time / 1000 / 60); // 分钟
        systemTimer.setFormat("0" + String.valueOf(hour) + ":%s");
        systemTimer.start(); // 启动计时器
        systemTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) { // 每次计时，系统会回调此函数
                // 注意：在这里，我们可以设置计时器结束的时间
            }
        });
        int TIMEOUT = 1 * 1000;
        // The first poll is sent 2 s after start, then once per second. A start after a stop
        // replaces the Timer of the earlier one, which may still be polling or cancelled.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, 2000, TIMEOUT);
        // The bar shows 100 right away; the polled readings never change it.
        circleProgressbar.setCurrentValues(Float.parseFloat(MAX_PERCENT));
        // From here the button asks to stop instead of sending a start request.
        chargingStatus = true;
        startStopButton.setText(R.string.stop_charging_string);
    }

    /**
     * 更新界面数据
     */
    private void refreshUiData(ChargeInfoBean data) {
        // Called for each status record that does not end the session.
        chargingStatusTx.setText("充电中……");
        pileInfo = data;
        // All three phase voltages equal to "0" count as power loss: polling and the chronometer
        // stop, but chargingStatus stays true, so the button still offers to stop. A null voltage
        // fails its check, so the readings are shown instead.
        if ("0".equals(pileInfo.voltageA) && "0".equals(pileInfo.voltageB) && "0".equals(pileInfo.voltageC)) {
            stopChargeUi();
            // 停止充电
            Tools.showExceptionServerToast(this, "充电桩掉电！！请联系管理员");
            if (Constants.userId != null) {
            }
        } else {
            if (pileInfo.price != null) {
                pilePrice.setText(String.format(getString(R.string.charging_pile_price), pileInfo.price));
            }
            // Type 0 writes phase A's values into the DC fields; other types write all three
            // phases. Each view is null-checked because it exists only after the base info reply
            // has inflated its layout.
            if (chargePileType == 0) {
                if (pileVol != null && pileInfo.voltageA != null) {
                    pileVol.setText(pileInfo.voltageA);
                }
                if (pileCur != null && pileInfo.currentA != null) {
                    pileCur.setText(pileInfo.currentA);
                }
            } else {
                if (volA != null && pileInfo.voltageA != null) {
                    volA.setText(pileInfo.voltageA);
                }
                if (volB != null && pileInfo.voltageB != null) {
                    volB.setText(pileInfo.voltageB);
                }
                if (volC != null && pileInfo.voltageC != null) {
                    volC.setText(pileInfo.voltageC);
                }
                if (curA != null && pileInfo.currentA != null) {
                    curA.setText(pileInfo.currentA);
                }
                if (curB != null && pileInfo.currentB != null) {
                    curB.setText(pileInfo.currentB);
                }
                if (curC != null && pileInfo.currentC != null) {
                    curC.setText(pileInfo.currentC);
                }
            }
            if (pileInfo.fee != null) {
                paySum.setText(String.format(getString(R.string.charging_now_pay), pileInfo.fee));
            }
            if (pileInfo.quantity != null) {
                chargingPercentTx.setText(String.format(getString(R.string.charging_pile_vol_string), pileInfo.quantity));
            }
            if (pileInfo.chargeDuration != null) {
                // chargeDuration must be a whole number of minutes as text, since Long.valueOf
                // throws on anything else; for "90", 90 * 60 * 1000 = 5,400,000 ms goes to
                // Tools.getRelativeTime.
                long duration = Long.valueOf(pileInfo.chargeDuration) * 60 * 1000;
                chargespantimeId.setText(Tools.getRelativeTime(duration));
            }
            Log.i(TAG, "pileInfo.serialNo:" + pileInfo.serialNo);
            // A null serial number keeps the one from an earlier record.
            if (pileInfo.serialNo != null) {
                serialNo = pileInfo.serialNo;
            }
        }
    }

    /**
     * 判断目前是处于充电中还是结束充电的状态
     *
     * @param data server返回的数据
     */
    private void getChargeStatus(ChargeInfoBean data) {
        // Records with no command are ignored. A "finish" command with a non-empty serial number
        // ends the session and one with an empty serial number does nothing; a "finish" with a
        // null serial number, or any other command, updates the screen.
        if (data != null && data.command != null) {
            if (data.command.equals("finish") && data.serialNo != null) {
                if (!data.serialNo.isEmpty()) {
                    pileInfo = data;
                    serialNo = pileInfo.serialNo;
                    finishCharge(serialNo);
                }
            } else {
                refreshUiData(data);
            }
        }
    }

    /**
     * 获取实时充电状态
     */
    private void requestGetChargeStatus(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        RestDataSource.getInstance().getChargeStatus(map, new Callback<ChargeInfoPack>() {
            @Override
            public void onResponse(Call<ChargeInfoPack> call, Response<ChargeInfoPack> data) {
                ChargeInfoPack dataPack = data.body();
                if (null == dataPack) {
                    Log.i(TAG, "dataPack == null");
                    return;
                }
                int size = 0;
                // Only the first record of chargeInfo is used; an empty or missing list changes
                // nothing.
                if (dataPack.detail != null && dataPack.detail.chargeInfo != null) {
                    size = dataPack.detail.chargeInfo.size();
                    if (size > 0) {
                        getChargeStatus(dataPack.detail.chargeInfo.get(0));
                    }
                }
            }

            @Override
            public void onFailure(Call<ChargeInfoPack> call, Throwable t) {
                Log.i(TAG, "getChargeStatus onFailure:" + t.getMessage());
                // Shown on every failed poll, so about once each 11 s while polling runs.
                Tools.showExceptionServerToast(mContext, "服务器异常，请稍后充电！");
            }
        });
    }

    /**
     * 定时更新ui数据
     */
    private void refreshData() {

        // Runs on the main thread from handleMessage. With no network no request is sent, and
        // Tools.unConnectNetwork is called on that poll instead.
        if (Constants.userId == null) {
            return;
        }
        if (Tools.isNetworkAvailable(this)) {
            requestGetChargeStatus(Constants.userId);
        } else {
            Tools.unConnectNetwork(this);
        }
    }

    private void stopChargeUi() {
        // Used both for power loss and for finishing; it leaves chargingStatus and the button text
        // as they are.
        systemTimer.stop();
        // Timer.cancel is final; polling restarts only on a new Timer, which startCharging makes.
        timer.cancel();
        circleProgressbar.cancelAnimation();
    }

    /**
     * 结束本次充电 进入充电订单详情
     */
    private void finishCharge(String serialNo) {
        stopChargeUi();
        // finish() only asks for this screen to close, so the order detail screen can still be
        // started from it below; with a null serial number the screen just closes.
        finish();
        Intent intent = new Intent();
        Log.i(TAG, "serialNo:" + serialNo);
        if (serialNo != null) {
            intent.putExtra("PILE_CHARGING_SERIALNO", serialNo);
            intent.setClass(mContext, OrderingDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                // Closes the screen without sending a stop request.
                finish();
                break;
            case R.id.action_bar_right:
                Intent intent = new Intent();
                intent.setClass(this, ScanfChargingSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.stop_charging_button:
                // While charging, stopping needs a confirmation and a user id; otherwise a start
                // request needs a user id and a network, and the screen switches to charging only
                // when the reply, through the RxBus, reports success.
                if (chargingStatus == true) {
                    Tools.showAlertDialog(this, "你确定要结束充电吗？", new ChargingScanCallback() {
                        @Override
                        public void confirm() {
                            if (Constants.userId != null) {
                                requestStopCharge(Constants.userId);
                            }
                        }
                    });
                } else {
                    if (Constants.userId != null) {
                        if (Tools.isNetworkAvailable(this)) {
                            requestStartCharge(Constants.userId);
                        } else {
                            Toast.makeText(this, getString(R.string.network_fault_string), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }
}
