/*
 * Lists charging locations near the position held in Constants. The list is fetched on creation
 * when the network is available, and again on pull-to-refresh. Each answer replaces pilelistData
 * with its csList entries followed by its cpmList entries and hands that list to the adapter.
 * Tapping a row opens ChargingPileDetailActivity with the tapped entry under PILE_STATION_INFO,
 * which that screen needs before it loads anything. The loading dialog and the refresh layout are
 * shared between the request and its callbacks, and the callbacks close both.
 */
package com.ralrovan.qianfeng.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.ralrovan.qianfeng.common.RecyclerItemClickListener;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.common.refresh.UIRefreshLayout;
import com.ralrovan.qianfeng.common.refresh.UIRefreshListener;
import com.ralrovan.qianfeng.main.adapter.ChargingListAdapter;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.main.entities.SmpByListPack;
import com.ralrovan.qianfeng.network.RestDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 桩搜索列表页面
 */

public class SearchPileListActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private ChargingListAdapter adapter;
    /**
     * Backing list for the rows. Row positions index into it, so it must stay in the order given
     * to the adapter.
     */
    private List<CsllListBean> pilelistData=new ArrayList<>();
    private String TAG="SearchPileListActivity";
    /**
     * Replaced by a new dialog on each request; onDestroy dismisses only the one held last.
     */
    private LoadingDialog loading;
    private UIRefreshLayout uiRefreshLayout;
    @Bind(R.id.cs_exception)
    TextView csException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pile_list);
        // Must follow setContentView so that csException can be found; binding fails if that view
        // is missing.
        ButterKnife.bind(this);
        mContext=this;
        initView();
        // With no network at start, nothing is loaded and no message is shown; the user can still
        // pull to refresh.
        if(Tools.isNetworkAvailable(this)) {
            requestFindSMPByList(Constants.latitude, Constants.longitude);
        }
        uiRefreshLayout=(UIRefreshLayout)findViewById(R.id.refresh);
        // Pull-to-refresh requests the list again and ends when the answer has come. Load-more is
        // turned off.
        uiRefreshLayout.setLoadMore(false);
        uiRefreshLayout.setMaterialRefreshListener(new UIRefreshListener() {
            @Override
            public void onRefresh(final UIRefreshLayout view) {
                if(Tools.isNetworkAvailable(mContext)) {
                    requestFindSMPByList(Constants.latitude, Constants.longitude);
                }else{
                    // No request is made, so the spinner has to be stopped here.
                    view.finishRefresh();
                }
            }

            @Override
            public void onRefreshLoadMore(UIRefreshLayout view) {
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
        if(loading!=null){
            loading.dismiss();
            loading=null;
        }
    }

    @Override
    protected void setUpViewAndData() {
    }

    private void initView() {
        // 初始化actionbar
        ImageView backBtn=(ImageView)findViewById(R.id.img_title_back);
        TextView titleTx=(TextView)findViewById(R.id.charging_title);
        titleTx.setText(R.string.search_list_title_text);
        backBtn.setVisibility(View.VISIBLE);

        RecyclerView chargingListview=(RecyclerView)findViewById(R.id.charging_pile_list);
        // A span count of one gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        chargingListview.setLayoutManager(manager);
        adapter = new ChargingListAdapter(this);
        chargingListview.setAdapter(adapter);

        backBtn.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.i(TAG,"setOnItemClickListener position:"+position);
                if(Tools.isNetworkAvailable(mContext)){
                    Intent intent=new Intent();
                    // With an empty list, the detail screen opens without the extra and so shows
                    // no station data.
                    if(pilelistData.size()>0){
                        intent.putExtra(ChargingPileDetailActivity.PILE_STATION_INFO,pilelistData.get(position));
                    }
                    intent.setClass(mContext,ChargingPileDetailActivity.class);
                    startActivity(intent);

                }else{
                    Tools.unConnectNetwork(mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_title_back:{
                finish();
                break;
            }
            default:{
                break;
            }
        }
    }

    private void requestFindSMPByList(double latitude,double longitude){
        // Every call shows a fresh loading dialog, also during pull-to-refresh.
        loading = new LoadingDialog(this);
        loading.show();
        Map<String, String> map = new HashMap<>();
        map.put("longitude",String.valueOf(longitude));
        map.put("latitude",String.valueOf(latitude));
        RestDataSource.getInstance().findSMPByList(map, new Callback<SmpByListPack>() {
            @Override
            public void onResponse(Call<SmpByListPack> call, Response<SmpByListPack> response) {
                if (loading != null) {
                    loading.dismiss();
                }
                // Both the dialog and the refresh spinner end here, whatever the body holds.
                uiRefreshLayout.finishRefresh();

                SmpByListPack dataPack=response.body();
                if(dataPack==null){
                    Log.i(TAG,"dataPack == null");
                }else{
                    if(dataPack.detail!=null) {
                        // Old rows are dropped only when a detail arrives; a null body or detail
                        // leaves the list and the message as they were.
                        pilelistData.clear();
                        // csList 为空时显示异常提示
                        if(dataPack.detail.csList!=null) {
                            // The message depends on csList alone: with csList empty and three
                            // cpmList entries, the message shows along with three rows.
                            if (dataPack.detail.csList.size() == 0) {
                                csException.setVisibility(View.VISIBLE);
                            } else {
                                pilelistData.addAll(dataPack.detail.csList);
                                csException.setVisibility(View.GONE);
                            }
                        }else{
                            csException.setVisibility(View.VISIBLE);
                        }
                        if(dataPack.detail.cpmList!=null){
                            pilelistData.addAll(dataPack.detail.cpmList);
                        }
                        // The whole merged list is passed again on every response, at position 0.
                        adapter.addItem(pilelistData,0);
                    }
                }
            }
            @Override
            public void onFailure(Call<SmpByListPack> call, Throwable throwable) {
                Log.i(TAG,"requestFindSMPByList onFailure:"+throwable.getMessage());
                // Failure shows a toast and stops both indicators; the list keeps its previous
                // rows.
                Tools.showExceptionServerToast(mContext,"服务器异常");
                if(loading!=null){
                    loading.dismiss();
                }
                uiRefreshLayout.finishRefresh();
            }
        });
    }
}
