/*
 * Shows one charging station's details. onCreate reads the CsllListBean passed under
 * PILE_STATION_INFO, builds the title bar, tab pager and header views, and asks the server for the
 * station's detail only when that extra is present. The detail response is stored in pileDetail
 * and written into the header by initData, and then both fragments are told to refresh. If the
 * detail lists any charge points, a second request fetches the price of the first one and hands
 * its first price entry to detailFragment. Clicks close the screen or open map navigation to the
 * coordinates carried in the extra.
 */
package com.ralrovan.qianfeng.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.TabLayoutUtil;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.adapter.FragmentViewPagerAdapter;
import com.ralrovan.qianfeng.main.entities.ChargePriceData;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.main.entities.DetailActivityBean;
import com.ralrovan.qianfeng.main.entities.DetailBeanData;
import com.ralrovan.qianfeng.main.entities.SmDtoBean;
import com.ralrovan.qianfeng.main.fragment.ChargingDetailFragment;
import com.ralrovan.qianfeng.main.fragment.ChargingPileListviewFragment;
import com.ralrovan.qianfeng.main.widget.ShareDialog;
import com.ralrovan.qianfeng.network.RestDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargingPileDetailActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG="ChargingPileDetailActivity";
    // 外部引用进入运营商详情页面key
    public static String PILE_STATION_INFO="PILE_STATION_INFO";
    // intent传递桩信息
    private CsllListBean simplePileInfo;
    // 桩运营的承载详情数据
    public DetailBeanData pileDetail;

    private TextView chargingName,chargingAddress,distanceTx;
    private TextView directCurrentTx,interCurrentTx,publicPileText;
    private XLHRatingBar ratingBar;

    // 详情页面
    private ChargingDetailFragment detailFragment;
    /**
     * Created together with the activity, unlike detailFragment, which initView creates; these two
     * are the pager's pages, and both get refreshData once a detail response arrives.
     */
    private ChargingPileListviewFragment pileListFragment = new ChargingPileListviewFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_pile_detail);

        // 获取intent数据
        Intent intent=getIntent();
        if(intent!=null){
            simplePileInfo = (CsllListBean)
                    intent.getSerializableExtra(PILE_STATION_INFO);
        }
        initActionbar();
        initView();

        // Without the extra no request is made, so the header keeps the text from the layout and
        // neither fragment is refreshed.
        if(simplePileInfo!=null) {
            requestFindSMPDetailById(simplePileInfo);

        }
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

    private void initActionbar() {
        ImageView backImg = (ImageView) findViewById(R.id.img_title_back);
        TextView titleName = (TextView) findViewById(R.id.charging_title);
        titleName.setText(R.string.charging_pile_detail_title);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
    }

    /**
     * Must run after setContentView, since every view is looked up by id; it also assigns
     * detailFragment and the header fields that initData and the response callbacks write to
     * later.
     */
    private void initView() {
        // 填充tab数据
        final int TAB_INDEX_COUNTS = 5;
        CharSequence[] mTitles = new CharSequence[TAB_INDEX_COUNTS];
        mTitles[0] = getResources().getString(R.string.detail_tab_string);
        mTitles[1] = getResources().getString(R.string.charging_position);
        mTitles[2] = getResources().getString(R.string.charging_landscape);
        mTitles[3] = getResources().getString(R.string.charging_correct);
        mTitles[4] = getResources().getString(R.string.charging_comments);

        // fragment内容填充
        List<Fragment> fragments = new ArrayList<>();
        // 添加第一页
        detailFragment=new ChargingDetailFragment();
        fragments.add(detailFragment);
        // 添加各个地点的列表数据
        fragments.add(pileListFragment);
        ViewPager vp = (ViewPager)findViewById(R.id.vp_home);
        TabLayout tab = (TabLayout)findViewById(R.id.charging_tablayout);
        tab.setVerticalFadingEdgeEnabled(true);

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), vp, fragments, mTitles);
        // Keeps one page on either side of the current one alive, so with two pages neither
        // fragment is destroyed while the user swipes between them.
        vp.setOffscreenPageLimit(1);
        // Links the tabs to the pager so that picking a tab and swiping a page stay in step.
        tab.setupWithViewPager(vp);

        // 设置tablayout padding的尺寸大小
        TabLayoutUtil.setTabLayoutPadding(tab,30);

        // 底部点击操作
        LinearLayout navigationLayout=(LinearLayout)findViewById(R.id.navigation_layout);
        // 相关TextView
        chargingName=(TextView)findViewById(R.id.charging_name);
        chargingAddress=(TextView)findViewById(R.id.charging_address);
        distanceTx=(TextView)findViewById(R.id.distance_id);
        directCurrentTx=(TextView)findViewById(R.id.direct_current);
        interCurrentTx=(TextView)findViewById(R.id.alternating_current);
        publicPileText=(TextView)findViewById(R.id.public_pile_id);
        ratingBar=(XLHRatingBar)findViewById(R.id.ratingbar_id);
        // 增加监听器
        navigationLayout.setOnClickListener(this);
    }

    /**
     * Expects a non-null detail. Only the first smDto entry is shown; a null list changes nothing
     * and an empty one is only logged, so the header keeps whatever it showed before.
     */
    private void initData(DetailBeanData obj){
        // 按照SMList数据顺序
        if(obj.smDto!=null){
            if(obj.smDto.size()<=0){
                Log.i(TAG,"size() <= 0");
            }else{
                SmDtoBean object=obj.smDto.get(0);
                chargingName.setText(object.name);
                chargingAddress.setText(object.location);
                // The distance is shown as given with a unit added, so 3.5 becomes "3.5km".
                distanceTx.setText(object.distance+"km");
                // Counts are shown as the first number over the second, e.g. dcisnum 2 and dcnum 6
                // give "直流桩2/6"; the AC line below is built the same way.
                directCurrentTx.setText("直流桩"+object.dcisnum+"/"+object.dcnum);
                interCurrentTx.setText("交流桩："+object.acisnum+"/"+object.acnum);
                ratingBar.setCountNum(5);
                try{
                    // cprank is read as the number of selected stars out of 5. A null or
                    // non-numeric value throws, the exception is swallowed and the bar keeps its
                    // previous state.
                    ratingBar.setCountSelected(Integer.valueOf(object.cprank));
                }catch(Exception e){
                }
                // A non-null field shows the label with that text; null hides the label and frees
                // its space (GONE).
                if(object.field != null){
                    publicPileText.setVisibility(View.VISIBLE);
                    publicPileText.setText(object.field);
                }else{
                    publicPileText.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_title_back:{
                finish();
                break;
            }
            // Opens a share dialog with a fixed title and link, not with any data of this station.
            case R.id.share_id:{
                // 分享桩运营商
                ShareDialog shareDialog=new ShareDialog(this,"充电桩敢死队","http://www.baidu.com/");
                shareDialog.show();
                break;
            }
            case R.id.navigation_layout:{
                // Needs the intent extra. Its coordinates are strings parsed into numbers, and a
                // null or non-numeric value throws; the exception is only logged, so no map opens.
                if(simplePileInfo!=null){
                    try {
                        Log.i(TAG,"simplePileInfo.latitude:"+simplePileInfo.latitude);
                        Log.i(TAG,"simplePileInfo.longitude:"+simplePileInfo.longitude);
                        LatLng llng=new LatLng(Double.valueOf(simplePileInfo.latitude), Double.valueOf(simplePileInfo.longitude));
                        Tools.openGaoDeMap(v.getContext(),llng);
                    }catch (Exception e){
                        Log.i(TAG,"经纬度异常");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 根据桩id查询充电价格
     * @param cpId
     * @param data
     */
    private void requestGetChargePrice(String cpId,final List<SmDtoBean> data){
        // The price is requested for a single charge point by its id. The request is asynchronous,
        // and its result reaches the screen only through detailFragment.
        Map<String, String> map = new HashMap<>();
        map.put("cpId", cpId);
        RestDataSource.getInstance().getChargePrice(map, new Callback<ChargePriceData>() {
            @Override
            public void onResponse(Call<ChargePriceData> call, Response<ChargePriceData> response) {
                ChargePriceData priceData=response.body();
                // A missing body or detail, or an empty price list, leaves the price display as it
                // was. Only the first price entry is used: its four values are logged and it is
                // passed to detailFragment.setPriceTx.
                if(priceData!=null && priceData.detail!=null){
                    List<ChargePriceData.DetailBean.PriceDtoBean> dto=priceData.detail.getPriceDto();
                    if(dto!=null && dto.size()>0) {
                        Log.i(TAG, "nowPrice:" + dto.get(0).getNowPrice());
                        Log.i(TAG, "jPrice:" + dto.get(0).getJianPrice());
                        Log.i(TAG, "fPrice:" + dto.get(0).getFengPrice());
                        Log.i(TAG, "pPrice:" + dto.get(0).getPingPrice());
                        if (detailFragment != null) {
                            detailFragment.setPriceTx(dto.get(0));
                        }
                    }
                }

            }

            // Network failure is only logged; there is no retry and no message to the user.
            @Override
            public void onFailure(Call<ChargePriceData> call, Throwable throwable) {
                Log.i(TAG,"requestGetChargePrice onFailure:"+throwable.getMessage());
            }
        });
    }

    /**
     * 根据List获得的参数查询运营商详情
     * @param obj
     */
    private void requestFindSMPDetailById(CsllListBean obj){
        // The id sent depends on which key the list item carries: cpmid wins over csid, with type
        // "cpm" or "cs" to match. If both are null, only the coordinates are sent.
        Map<String, String> map = new HashMap<>();
        if(obj.cpmid!=null) {
            map.put("id", obj.cpmid);
            map.put("type", "cpm");
        }else if(obj.csid!=null){
            map.put("id", obj.csid);
            map.put("type", "cs");
        }
        // The coordinates are the values held in Constants at call time, not the station
        // coordinates from the extra.
        map.put("longitude", String.valueOf(Constants.longitude));
        map.put("latitude", String.valueOf(Constants.latitude));

        RestDataSource.getInstance().findSMPDetailById(map, new Callback<DetailActivityBean>() {
            @Override
            public void onResponse(Call<DetailActivityBean> call, Response<DetailActivityBean> response) {
                DetailActivityBean dataPack=response.body();
                // A null body, such as for an unsuccessful HTTP status, is only logged.
                if(dataPack==null){
                    Log.i(TAG,"dataPack == null");
                }else{
                    if(dataPack.detail!=null) {
                        // pileDetail is set before initData and the refresh calls, so it already
                        // holds this response when the fragments refresh.
                        pileDetail=dataPack.detail;
                        initData(dataPack.detail);
                        // 增加规格数据的显示
                        if(detailFragment!=null){
                            detailFragment.refreshData();
                        }
                        pileListFragment.refreshData();
                        // The price request runs only when at least one charge point is listed,
                        // and it uses the first cpid; e.g. a cpList of three entries asks for the
                        // price of entry 0 only.
                        if(pileDetail.cpList!=null && pileDetail.cpList.size()>0) {
                            requestGetChargePrice(pileDetail.cpList.get(0).cpid, pileDetail.smDto);
                        }
                    }
                }
            }
            // Failure is only logged; the header and fragments keep their earlier state.
            @Override
            public void onFailure(Call<DetailActivityBean> call, Throwable throwable) {
                Log.i(TAG,"requestFindSMPDetailById onFailure:"+throwable.getMessage());
            }
        });
    }
}
