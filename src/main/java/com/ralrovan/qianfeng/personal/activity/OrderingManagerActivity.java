/*
 * Shows the current user's charging records in a RecyclerView with pull-to-refresh. Records are
 * fetched by user id from RestDataSource when the screen opens and on each pull. Each reply either
 * shows the no-data text or hides it and passes the records to OrderinglistAdapter at position 0.
 * While Constants.userId is null, nothing is requested, and a pull only stops the refresh
 * animation.
 */
package com.ralrovan.qianfeng.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.LoadingDialog;
import com.ralrovan.qianfeng.common.refresh.UIRefreshLayout;
import com.ralrovan.qianfeng.common.refresh.UIRefreshListener;
import com.ralrovan.qianfeng.main.activity.BaseActivity;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.personal.adapter.OrderinglistAdapter;
import com.ralrovan.qianfeng.personal.entities.ChargeRecorderListPack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderingManagerActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.no_data_tx)
    TextView noDataTx;

    private LoadingDialog loading;
    private UIRefreshLayout mMaterialRefreshLayout;
    private OrderinglistAdapter adapter;
    private final String TAG = "OrderingManagerActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ordering_manager);
        ButterKnife.bind(this);

        initView();

        // The first load happens only when a user id is already known; otherwise the list stays
        // empty until a later pull finds one.
        if (Constants.userId != null)
            requestChargeRecorder(Constants.userId);

        mMaterialRefreshLayout = (UIRefreshLayout) findViewById(R.id.refresh);
        // Load-more is switched off, so only pull-down refresh triggers requests and
        // onRefreshLoadMore stays empty.
        mMaterialRefreshLayout.setLoadMore(false);
        mMaterialRefreshLayout.setMaterialRefreshListener(new UIRefreshListener() {
            @Override
            public void onRefresh(UIRefreshLayout materialRefreshLayout) {
                // Every refresh path has to end in finishRefresh: here when there is no user, and
                // otherwise in either callback of requestChargeRecorder.
                if (Constants.userId != null)
                    requestChargeRecorder(Constants.userId);
                else
                    materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(UIRefreshLayout materialRefreshLayout) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the reference is dropped; the dialog is not dismissed here.
        if (loading != null) {
            loading = null;
        }
    }

    @Override
    protected void setUpViewAndData() {
    }

    private void initView() {
        loading = new LoadingDialog(this);
        ((TextView) findViewById(R.id.charging_title)).setText(R.string.ordering_manager);

        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);

        RecyclerView detailPayList = (RecyclerView) findViewById(R.id.pay_detail_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailPayList.setLayoutManager(layoutManager);

        adapter = new OrderinglistAdapter(this);
        detailPayList.setAdapter(adapter);
    }

    /**
     * 所有充电消费记录
     */
    private void requestChargeRecorder(String userId) {
        // userId is the only form field sent. The loading dialog stays up until either callback
        // dismisses it.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);

        if (loading != null)
            loading.show();
        RestDataSource.getInstance().chargeRecorderByUserId(map, new Callback<ChargeRecorderListPack>() {
            @Override
            public void onResponse(Call<ChargeRecorderListPack> call, Response<ChargeRecorderListPack> response) {
                if (loading != null)
                    loading.dismiss();
                // Stops the pull animation before the body is checked, so it ends even when the
                // body is null.
                mMaterialRefreshLayout.finishRefresh();

                ChargeRecorderListPack configPack = response.body();
                if (configPack == null) {
                    Log.i(TAG, "configPack == null");
                    return;
                }

                // returnCode 1 counts as no records: the placeholder is shown and the adapter is
                // not touched. Any other code hides the placeholder and hands a non-null record
                // list to addItem at position 0.
                if (configPack.returnCode == 1) {
                    noDataTx.setVisibility(View.VISIBLE);
                } else {
                    noDataTx.setVisibility(View.GONE);
                    if (configPack.detail != null && configPack.detail.chargeRecorder != null) {
                        adapter.addItem(configPack.detail.chargeRecorder, 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChargeRecorderListPack> call, Throwable t) {
                Log.i(TAG, "requestChargeRecorder onFailure:" + t.getMessage());
                if (loading != null)
                    loading.dismiss();
                // On failure only the dialog and the refresh animation are cleared; the list and
                // the placeholder keep their current state.
                mMaterialRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * In initView, only the title back arrow is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;

            default:
                break;
        }
    }
}
