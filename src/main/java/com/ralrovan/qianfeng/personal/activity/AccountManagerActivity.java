/*
 * Shows the signed-in user's account screen, with a list of pay records and the current balance.
 * onCreate inflates the layout, binds the annotated field and builds the title bar, list and
 * adapter. On every onResume with a stored user id, two independent asynchronous requests run: one
 * feeds records to the adapter and one writes the formatted balance. A shared loading dialog
 * covers only the record request and is closed on its response, on its failure or in onDestroy.
 * The back image finishes the screen, and the pay-in button opens the payment page.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.adapter.PayRecorderAdapter;
import com.ralrovan.qianfeng.personal.entities.AccountDto;
import com.ralrovan.qianfeng.personal.entities.LoginUserPack;
import com.ralrovan.qianfeng.scanrq.activity.PayPageActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountManagerActivity extends BaseActivity implements View.OnClickListener{
    private final String TAG = AccountManagerActivity.class.getSimpleName();
    private Context mContext;
    private LoadingDialog loading;
    private PayRecorderAdapter adapter;
    /**
     * Filled by the generated view binder during ButterKnife.bind, which assigns the field
     * directly, so it cannot be private.
     */
    @Bind(R.id.account_sum_text)
    TextView accountSumText;
    @Override
    protected void setUpViewAndData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);

        // Must come after setContentView because the binder searches the inflated layout;
        // accountSumText stays null until this call.
        ButterKnife.bind(this);
        mContext = this;

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running here rather than in onCreate refreshes records and balance each time the screen
        // returns to the front, for example after leaving the pay page; with no stored user id
        // nothing is requested.
        if (Constants.userId != null) {
            requestLoadAccountInfo(Constants.userId);//充值账单
            requestLoadProfile(Constants.userId);//账户信息
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }

    }

    private void initView() {
        // One dialog is reused by every record request; onDestroy dismisses it and nulls the
        // field, so the null checks in the callbacks skip a dialog that is already gone.
        loading = new LoadingDialog(this);
        TextView titleText = (TextView)findViewById(R.id.charging_title);
        titleText.setText(R.string.my_account_string);
        ImageView backTitleImg = (ImageView)findViewById(R.id.img_title_back);
        backTitleImg.setVisibility(View.VISIBLE);
        backTitleImg.setOnClickListener(this);
        Button payIn = (Button)findViewById(R.id.pay_in);
        RecyclerView paRecorder = (RecyclerView)findViewById(R.id.pay_recorder);
        LinearLayoutManager manager =new LinearLayoutManager(this);
        paRecorder.setLayoutManager(manager);
        // The adapter is created empty and receives data only from requestLoadAccountInfo's
        // response.
        adapter = new PayRecorderAdapter(this);
        paRecorder.setAdapter(adapter);

        payIn.setOnClickListener(this);
    }

    //加载账户充值记录
    private void requestLoadAccountInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        if (loading != null)
            loading.show();
        // Retrofit runs the call in the background and delivers these callbacks on the Android
        // main thread, so the adapter and dialog can be touched directly inside them.
        RestDataSource.getInstance().loadAccountInfo(map, new Callback<AccountDto>() {
            @Override
            public void onResponse(Call<AccountDto> call, Response<AccountDto> data) {
                if (loading != null)
                    loading.dismiss();
                // Retrofit's body() is null for non-2xx HTTP responses or an empty body, and this
                // case only logs.
                AccountDto configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    // Both detail and its recorder list must be present; otherwise the list on
                    // screen is left unchanged.
                    if (configPack.detail != null && configPack.detail.recorder != null) {
                        // Passes the whole recorder list to the adapter together with position 0.
                        adapter.addItem(configPack.detail.recorder, 0);
                    }
                }
            }
            @Override
            public void onFailure(Call<AccountDto> call, Throwable t) {
                Log.i(TAG, "requestLoadProfile onFailure:" + t.getMessage());
                // Retrofit calls onFailure for transport or conversion errors, not for HTTP error
                // codes; the user sees a server-error toast and the dialog is closed.
                Tools.showExceptionServerToast(mContext, "服务器异常");
                if (loading != null)
                    loading.dismiss();

            }
        });
    }

    //账户详情
    private void requestLoadProfile(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId",userId);
        // No loading dialog is shown for this request, so the balance may update after the dialog
        // from the record request has closed.
        RestDataSource.getInstance().loadProfile(map, new Callback<LoginUserPack>() {
            @Override
            public void onResponse(Call<LoginUserPack> call, Response<LoginUserPack> data) {
                LoginUserPack configPack = data.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                } else {
                    // Only the first userInfo entry is read, and it needs a non-null accountSum;
                    // an empty list or a missing field leaves the old text in place.
                    if (configPack.detail != null && configPack.detail.userInfo != null
                            && !configPack.detail.userInfo.isEmpty() && configPack.detail.userInfo.get(0).accountSum != null){
                        try {
                            // Example: an accountSum of "12.5" parses to 12.5, "%.2f" turns it
                            // into "12.50", and that string is placed into the account_sum_string
                            // template; "%.2f" follows the device's default locale for the decimal
                            // separator.
                            Double sum = Double.valueOf(configPack.detail.userInfo.get(0).accountSum);
                            accountSumText.setText(String.format(getString(R.string.account_sum_string), String.format("%.2f", sum).toString()));
                        } catch (NumberFormatException e) {
                            // a balance that is not a number leaves the shown sum as it is
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginUserPack> call, Throwable t) {
                Log.i(TAG, "requestLoadProfile onFailure:" + t.getMessage());
                Tools.showExceptionServerToast(mContext, "服务器异常");

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back image and pay-in button were both registered with this activity as listener in
        // initView, so their ids are the only cases that do anything.
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.pay_in:
                // Explicit intent to the payment page; when the user comes back, onResume reloads
                // the balance.
                Intent intent = new Intent();
                intent.setClass(this,PayPageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
