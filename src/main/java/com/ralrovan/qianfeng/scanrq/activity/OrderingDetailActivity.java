/*
 * Shows one finished charging order and lets the user rate it. onCreate takes the serial number
 * from saved state or from the intent and closes the screen if there is none. Otherwise it finds
 * the views and requests the charge record, whose callback fills in the pile id, duration, energy,
 * fee, times and transaction id. Submit sends the star count and the comment with the serial as
 * the order id, then closes without waiting. Only the serial is saved across recreation, so a
 * recreated screen fetches the same record again.
 */
package com.ralrovan.qianfeng.scanrq.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.ResponseData;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.scanrq.entities.ChargeRecorderPack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderingDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "OrderingDetailActivity";

    /**
     * These are intent extra keys. Of them, only PILE_CHARGING_SERIALNO is read in this class,
     * where it also serves as the saved-state key.
     */
    public static final String PILE_NUM = "PILE_NUM";
    public static final String PILE_CHARGING_TIME = "PILE_CHARGING_TIME";
    public static final String PILE_CHARGING_DEGREE = "PILE_CHARGING_DEGREE";
    public static final String PILE_CHARGING_MONEY = "PILE_CHARGING_MONEY";
    public static final String PILE_CHARGING_SERIALNO = "PILE_CHARGING_SERIALNO";
    public static final String PILE_CHARGING_ORDERID = "PILE_CHARGING_ORDERID";

    private EditText commentEdit;

    private TextView pileTx;
    private TextView pileTimeTx;
    private TextView pileDegreeTx;
    private TextView pileMoneyTx;

    /**
     * orderId is always copied from the serial in initBundle and is sent as the orderId of the
     * rating.
     */
    private String orderDetailSerialNo;
    private String orderId;

    private XLHRatingBar ratingBar;

    @Bind(R.id.transation_value)
    TextView transationValue;
    @Bind(R.id.charging_stop_time_value)
    TextView chargingStopTimeValue;
    @Bind(R.id.charging_start_time_value)
    TextView chargingStartTimeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering_detail);
        ButterKnife.bind(this);
        if (initBundle(savedInstanceState) == false) {
            Log.i(TAG, "initBundle FALSE");
            finish();
        } else {
            // initView must run before the request, because the response callback writes into the
            // views it finds.
            initView();
            requestChargeRecorder(orderDetailSerialNo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the serial is stored; the displayed values are fetched again after recreation.
        outState.putString(PILE_CHARGING_SERIALNO, orderDetailSerialNo);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saved state wins over the intent when the activity is recreated. On a first launch without
     * the extra, the serial is null, so this returns false and onCreate finishes.
     */
    private boolean initBundle(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            orderDetailSerialNo = getIntent().getStringExtra(PILE_CHARGING_SERIALNO);
            Log.i(TAG, "savedInstanceState NULL");
        } else {
            orderDetailSerialNo = savedInstanceState.getString(PILE_CHARGING_SERIALNO);
            Log.i(TAG, "savedInstanceState");
        }
        orderId = orderDetailSerialNo;
        return !(orderDetailSerialNo == null);
    }

    /**
     * A null body, a null dto or a failure leaves every text view with its layout text; each of
     * these cases only logs or returns.
     */
    private void requestChargeRecorder(String serialNo) {
        Map<String, String> parametersMap = new HashMap<>();
        parametersMap.put("serialNo", serialNo);
        RestDataSource.getInstance().chargeRecorder(parametersMap, new Callback<ChargeRecorderPack>() {
            @Override
            public void onResponse(Call<ChargeRecorderPack> call, Response<ChargeRecorderPack> data) {
                ChargeRecorderPack dataPack = data.body();
                if (dataPack == null) {
                    Log.i(TAG, "dataPack == null");
                    return;
                }
                if (dataPack.dto == null) {
                    return;
                } else {
                    pileTx.setText(dataPack.dto.cpId);
                    // The duration is scaled by 1000 before formatting; for example, 90 becomes
                    // 90000. The L suffix keeps the multiplication in long arithmetic.
                    long timestamp = dataPack.dto.chargeTimeSpan*1000L;
                    pileTimeTx.setText(Tools.getChargeTime(timestamp));
                    pileDegreeTx.setText(dataPack.dto.chargeQuantity);
                    pileMoneyTx.setText(dataPack.dto.totalFee);
                    chargingStartTimeValue.setText(dataPack.dto.chargeStartTime);
                    chargingStopTimeValue.setText(dataPack.dto.recordTime);
                    transationValue.setText(dataPack.dto.transationId);
                }
            }

            @Override
            public void onFailure(Call<ChargeRecorderPack> call, Throwable t) {
                Log.i(TAG, "requestChargeRecorder onFailure:" + t.getMessage());
            }
        });
    }

    private void initView() {
        pileTx = (TextView) findViewById(R.id.pile_id);

        pileTimeTx = (TextView) findViewById(R.id.pile_charging_time);

        pileDegreeTx = (TextView) findViewById(R.id.pile_charging_degree);

        pileMoneyTx = (TextView) findViewById(R.id.pile_charging_money);

        commentEdit = (EditText) findViewById(R.id.comment_pay);

        TextView titltTX = (TextView)findViewById(R.id.charging_title);
        titltTX.setText("订单详情");

        ImageView backImg = (ImageView)findViewById(R.id.img_title_back);
        // The back arrow is hidden, so this screen is left through submit or the system back key.
        backImg.setVisibility(View.GONE);
        backImg.setOnClickListener(this);

        ratingBar = (XLHRatingBar)findViewById(R.id.ratingbar_id);
        // The bar has five stars and none is selected at the start, so submitting without tapping
        // a star sends star "0".
        ratingBar.setCountNum(5);
        ratingBar.setCountSelected(0);

        Button subBtn = (Button)findViewById(R.id.submit_button);
        subBtn.setOnClickListener(this);

    }

    @Override
    protected void setUpViewAndData() {

    }

    /**
     * assessTime is taken at the moment of submit. The comment is sent as typed and may be empty.
     */
    private void requestAssessCharge() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("orderId", orderId);
        parameters.put("assessTime", Tools.getCurrentDate());
        parameters.put("star", String.valueOf(ratingBar.getCountSelected()));
        parameters.put("content", commentEdit.getText().toString());
        RestDataSource.getInstance().assessCharge(parameters, new Callback<ResponseData>() {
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
                Log.i(TAG, "requestAssessCharge onFailure:" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.submit_button:
                // The rating callbacks touch no views, so finishing right away does not depend on
                // the reply.
                requestAssessCharge();
                finish();
                break;
            default:
                break;
        }
    }
}
