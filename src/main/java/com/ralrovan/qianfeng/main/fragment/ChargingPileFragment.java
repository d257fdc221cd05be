/*
 * Map screen for finding charging piles: it builds an AMapLocationProvider over its layout,
 * forwards the view lifecycle to the provider's MapView, and reacts to two RxManager events. A
 * city name posted under PILE_CITY_NAME sets the title and starts an asynchronous geocode whose
 * listener is mapProvider. A point posted under MAP_CAMERA_CHANGE then moves the camera there.
 * Both handlers are registered in onCreate and removed in onDestroy through mRxManager.clear().
 * They use titleTx and mapProvider, which are only set in onCreateView.
 */
package com.ralrovan.qianfeng.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.AMapLocationProvider;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.PermissionUtils;
import com.ralrovan.qianfeng.common.baserx.RxManager;
import com.ralrovan.qianfeng.main.activity.SearchPileListActivity;
import com.ralrovan.qianfeng.main.entities.GaodeCallback;
import com.ralrovan.qianfeng.main.widget.citylist.CityListActivity;

import rx.functions.Action1;

/**
 * 地图找桩fragment
 */

public class ChargingPileFragment extends Fragment implements GaodeCallback, View.OnClickListener {

    private AMapLocationProvider mapProvider;
    private RxManager mRxManager = new RxManager();
    private TextView titleTx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 选择城市后按城市名地理编码，结果由mapProvider以MAP_CAMERA_CHANGE发出
        mRxManager.on(Constants.PILE_CITY_NAME, new Action1<Object>() {
            @Override
            public void call(Object cityName) {
                titleTx.setText((String) cityName);
                // The city name serves as both the query text and the city bound of the
                // GeocodeQuery, and a new GeocodeSearch is built for each selection.
                GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
                geocodeSearch.setOnGeocodeSearchListener(mapProvider);
                geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery((String) cityName, (String) cityName));
            }
        });
        // 移动地图到新位置，并重新加载该处的充电桩
        mRxManager.on(Constants.MAP_CAMERA_CHANGE, new Action1<Object>() {
            @Override
            public void call(Object point) {
                // Skipped while the provider has no AMap; the point is then dropped, not kept for
                // later.
                if (mapProvider.getAMap() != null) {
                    mapProvider.resetTag();
                    // changeLatLng moves only the centre and keeps the current zoom. The
                    // geocoder's LatLonPoint is converted field by field into a map LatLng.
                    mapProvider.getAMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                            ((LatLonPoint) point).getLatitude(), ((LatLonPoint) point).getLongitude())));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charging_pile, container, false);
        titleTx = (TextView) view.findViewById(R.id.charging_title);
        titleTx.setText(R.string.locating_text);
        view.findViewById(R.id.city_select_btn).setOnClickListener(this);
        view.findViewById(R.id.pile_list_btn).setOnClickListener(this);
        // Built last, after the title and buttons are wired. The provider calls back into this
        // fragment through GaodeCallback, for example getCityLocation.
        mapProvider = new AMapLocationProvider(getActivity(), view, savedInstanceState, this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle forward checks getMapView() for null, because the provider may not have a
        // MapView yet.
        if (mapProvider.getMapView() != null) {
            mapProvider.getMapView().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapProvider.getMapView() != null) {
            mapProvider.getMapView().onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapProvider.getMapView() != null) {
            mapProvider.getMapView().onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Location is stopped through the provider before the MapView is destroyed.
        mapProvider.deactivateByManual();
        if (mapProvider.getMapView() != null) {
            mapProvider.getMapView().onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRxManager.clear();
    }

    /**
     * 定位权限(请求码100)的结果由ChargingPileActivity转来，获准后再初始化地图
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores requestCode and grantResults and checks the permission again itself.
        // Initialisation passes null for the saved state, and nothing happens once the view is
        // gone.
        if (getView() != null && PermissionUtils.hasSelfPermissions(getContext(), AMapLocationProvider.PERMISSION_LOCATION)) {
            mapProvider.initAmapProvider(getView(), null);
        }
    }

    @Override
    public void getCityLocation(String cityName) {
        // Shows the city the provider reports for the current location, replacing the locating
        // text set in onCreateView.
        titleTx.setText(cityName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_select_btn:
                // Opens the city list; no activity result is requested from it.
                startActivity(new Intent(getActivity(), CityListActivity.class));
                break;
            case R.id.pile_list_btn:
                startActivity(new Intent(getActivity(), SearchPileListActivity.class));
                break;
            default:
                break;
        }
    }
}
