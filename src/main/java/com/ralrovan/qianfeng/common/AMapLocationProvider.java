/*
 * Connects an AMap map view to the device location and to a server lookup of nearby charging
 * stations. The constructor checks location permission and, only when it is held, sets up the map,
 * registering this object as location source and as camera and marker-click listener. The map then
 * calls activate, which starts a single high-accuracy fix. onLocationChanged stores that fix in
 * Constants, saves the city, and on the first fix reports the city to the callback. When a camera
 * move finishes, the server is queried for stations at the camera target while mIsFirst is true;
 * each response rebuilds mapList and the markers, and a marker tap opens a popup for the station
 * at that marker's index.
 */
package com.ralrovan.qianfeng.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.common.baserx.RxBus;
import com.ralrovan.qianfeng.main.entities.ChargingPileLocationData;
import com.ralrovan.qianfeng.main.entities.CsListBean;
import com.ralrovan.qianfeng.main.entities.FindSMPByMapData;
import com.ralrovan.qianfeng.main.entities.FindSMPByMapPack;
import com.ralrovan.qianfeng.main.entities.GaodeCallback;
import com.ralrovan.qianfeng.main.entities.Region;
import com.ralrovan.qianfeng.main.widget.PopupWindowWidget;
import com.ralrovan.qianfeng.network.RestDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 高德定位
 */

public class AMapLocationProvider implements LocationSource, AMapLocationListener,
        CompoundButton.OnCheckedChangeListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener {

    /**
     * Request code for the system permission dialog. When permission is missing, mMapView and aMap
     * stay null until initAmapProvider runs again with permission held.
     */
    public static final int REQUEST_PERMISSION_LOCATION = 100;
    //需要检测的权限
    public static final String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Set only inside initAmap, so getMapView returns null while permission is missing.
     */
    private MapView mMapView = null;
    /**
     * The null check in initAmap keeps a second initAmapProvider call from running setUpMap and
     * registering the listeners again.
     */
    private AMap aMap;

    private final String TAG = getClass().getSimpleName();

    /**
     * Given by the map in activate and cleared in deactivateByManual; onLocationChanged forwards
     * fixes only while it is non-null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in activate, destroyed and nulled in deactivateByManual.
     */
    private AMapLocationClient mlocationClient;
    private Context mContext;
    /**
     * May be null; then the first-fix city is not reported.
     */
    private GaodeCallback mPileListen;

    /**
     * This instance's markers on its map, released with it.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    /**
     * Lets getCityLocation run for the first successful fix only; unlike mIsFirst it is never
     * reset.
     */
    private boolean firstFlag = true;

    /**
     * When permission is missing, context must be an Activity, because accessPermissions casts it
     * to Activity to show the request dialog.
     */
    public AMapLocationProvider(Context context, View view, Bundle savedInstanceState,
                                GaodeCallback pileListen) {
        mContext = context;
        mPileListen = pileListen;
        initAmapProvider(view, savedInstanceState);
    }

    public void initAmapProvider(View view, Bundle savedInstanceState) {
        // Stored before the permission check, so the marker popup has its anchor view however the
        // check turns out.
        parentView = view;
        if (accessPermissions()) {
            initAmap(view, savedInstanceState);
        }
    }

    private void initAmap(View view, Bundle savedInstanceState) {
        mMapView = (MapView) view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
    }

    /**
     * 返回地图实例
     *
     * @return
     */
    public MapView getMapView() {
        return mMapView;
    }

    public AMap getAMap() {
        return aMap;
    }

    /**
     * Styles the blue dot with a transparent accuracy circle and makes this object the location
     * source, so enabling the location layer leads the map to call activate. Runs once per aMap.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1f);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        UiSettings mUiSettings = aMap.getUiSettings();
        // 设置地图是否可以显示比例尺
        mUiSettings.setScaleControlsEnabled(true);

        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnCameraChangeListener(this);// 设置摄像机变动事件监听器
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Returns true only when both location permissions are held. Otherwise it shows the system
     * request and returns false, so the caller skips map setup; the grant result goes to the
     * activity, not to this class.
     */
    private boolean accessPermissions() {
        boolean hasAllPermission = PermissionUtils.hasSelfPermissions(mContext, PERMISSION_LOCATION);
        if (!hasAllPermission) { //若没有权限
            ActivityCompat.requestPermissions((Activity) mContext, PERMISSION_LOCATION, REQUEST_PERMISSION_LOCATION);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix that arrives after deactivate, when mListener is null, is dropped.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // requestFindSMPByMap also writes these statics with the camera target, so they
                // hold whichever value came last.
                Constants.latitude = aMapLocation.getLatitude();
                Constants.longitude = aMapLocation.getLongitude();
                Log.i(TAG, "onLocationChanged:" + Constants.latitude + "," + Constants.longitude);
                String locationStr = aMapLocation.getCity();
                Region obj = new Region();
                obj.name = locationStr;
                PrefProvider.setLocationCity(mContext, obj);
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                //启动充电桩列表
                if (firstFlag && mPileListen != null) {
                    firstFlag = false;
                    mPileListen.getCityLocation(locationStr);
                }
            } else {
                // Failures are only logged; Constants keep their earlier values, which are 0.0
                // before any fix.
                String errText = mContext.getString(R.string.location_error) + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.i(TAG, "activate");
        mListener = listener;
        // A new client is built only after deactivateByManual has nulled the old one. If activate
        // is called again without deactivate, no new fix is started.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            // Once mode: the client delivers one fix and stops, so Constants and the blue dot are
            // updated once per activation.
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Asynchronous; the result comes back to onLocationChanged on this object.
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        deactivateByManual();
    }

    /**
     * 停止定位
     */
    public void deactivateByManual() {
        // mListener is cleared first so a late fix becomes a no-op. Stop and destroy release the
        // client, and nulling it lets the next activate build a new one; a second call does
        // nothing more.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (aMap != null) {

        }
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Gates the server query. It turns false only after a non-null response is handled, so a
     * failed call or a null body leaves it true and the next camera stop queries again.
     */
    private boolean mIsFirst = true;

    /**
     * Re-arms the query, so the next camera stop or marker tap asks the server again.
     */
    public void resetTag() {
        mIsFirst = true;
    }

    /**
     * Because mIsFirst flips only in the callback, every camera stop before a response arrives
     * sends its own query. Each response that comes back rebuilds the markers. Example: a target
     * of 30.5, 114.3 sends latitude "30.5" and longitude "114.3".
     */
    private void requestFindSMPByMap(double latitude, double longtitude) {
        if (mIsFirst) {
            Constants.latitude = latitude;
            Constants.longitude = longtitude;
            Map<String, String> map = new HashMap<>();
            map.put("longitude", String.valueOf(longtitude));
            map.put("latitude", String.valueOf(latitude));
            RestDataSource.getInstance().findSMPByMap(map, new Callback<FindSMPByMapPack>() {
                @Override
                public void onResponse(Call<FindSMPByMapPack> call, Response<FindSMPByMapPack> response) {
                    // Retrofit gives a null body for non-2xx responses, which land here rather
                    // than in onFailure.
                    FindSMPByMapPack dataPack = response.body();
                    if (dataPack == null) {
                        Log.i(TAG, "dataPack == null");
                    } else {
                        Log.i(TAG, "THIS IS mIsFirst");
                        // A null detail only shows the no-stations toast, and it still counts as
                        // handled, so mIsFirst becomes false below.
                        addEmulateData(aMap, dataPack.detail);
                        if (mPositionMark != null) {
                        }
                        mIsFirst = false;
                        // Zoom is set to 14 after every handled response; the camera target stays
                        // where it is.
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
                    }
                }

                @Override
                public void onFailure(Call<FindSMPByMapPack> call, Throwable t) {
                    // mIsFirst stays true here, so the next camera stop retries.
                    Log.i(TAG, "requestFindSMPByMap onFailure:" + t.getMessage());
                    Tools.showExceptionServerToast(mContext, "服务器异常");
                }
            });
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs each time a pan or zoom settles; the query inside is skipped unless mIsFirst is true.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng mStartPosition = cameraPosition.target;
        Log.i(TAG, "onCameraChangeFinish latitude:" + mStartPosition.latitude + "position.longitude:" + mStartPosition.longitude);
        //请求当前屏幕中的充电桩信息
        requestFindSMPByMap(mStartPosition.latitude, mStartPosition.longitude);
    }

    /**
     * Adds one centred marker per mapListData entry, tagged with its index, and appends it to
     * markers without removing older ones. Returns without drawing when mapListData is null.
     */
    public void addEmulateData(final AMap amap, LatLng position) {
        Log.i(TAG, "addEmulateData");
        if (mapListData != null) {
            int size = mapListData.size();
            for (int j = 0; j < size; j++) {
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.charging_ok_icon);
                MarkerOptions markerOptions = new MarkerOptions();
                // An anchor of 0.5, 0.5 centres the icon on the station's coordinate rather than
                // its bottom edge.
                markerOptions.anchor(0.5f, 0.5f);
                markerOptions.icon(bitmapDescriptor);
                markerOptions.position(new LatLng(Double.valueOf(mapListData.get(j).latitude), Double.valueOf(mapListData.get(j).longitude)));
                marker2 = amap.addMarker(markerOptions);
                markers.add(marker2);
                marker2.setObject(j);
            }
        }
    }

    /**
     * Holds the last marker added; each loop overwrites it.
     */
    private Marker marker2;

    private Marker mPositionMark;
    /**
     * View passed to initAmapProvider and used as the anchor for the station popup.
     */
    private View parentView;
    private List<ChargingPileLocationData> mapListData;
    /**
     * Stations behind the current markers, cs entries first and then cpm. A marker's object is its
     * index here, so this list and markers are rebuilt together.
     */
    private List<CsListBean> mapList = new ArrayList<>();
    private int markStartPosition;

    /**
     * A null data set only shows the no-stations toast, leaving the old markers and mapList in
     * place. Otherwise both are emptied and refilled.
     */
    public void addEmulateData(final AMap amap, FindSMPByMapData dataList) {
        if (dataList == null) {
            Toast.makeText(mContext, "附近没有充电桩", Toast.LENGTH_SHORT).show();
        } else {
            mapList.clear();
            markStartPosition = 0;
            // markers index mapList, so the old ones go with it
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
            List<CsListBean> cs = dataList.csList;
            Log.i(TAG, "addEmulateData");
            if (cs != null) {
                readCsList(amap, cs);
            }
            // Must come after readCsList, which sets the offset that the cpm indexes start from.
            List<CsListBean> cpm = dataList.cpmList;
            if (cpm != null) {
                readCpmList(amap, cpm);
            }
        }
    }

    /**
     * Each marker's object is its index into mapList. The cs entries get 0 to size-1, and
     * markStartPosition keeps the cs count (0 without a cs list) for readCpmList. Example: 3 cs
     * and 2 cpm give 0,1,2 and 3,4. Coordinates must parse as numbers, or Double.valueOf throws
     * NumberFormatException.
     */
    private void readCsList(final AMap amap, List<CsListBean> cs) {
        mapList.addAll(cs);
        int size = cs.size();
        Log.i(TAG, "SIZE:" + size);
        markStartPosition = size;
        for (int j = 0; j < size; j++) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.charging_ok_icon);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.icon(bitmapDescriptor);
            markerOptions.position(new LatLng(Double.valueOf(cs.get(j).latitude), Double.valueOf(cs.get(j).longitude)));
            marker2 = amap.addMarker(markerOptions);
            markers.add(marker2);
            marker2.setObject(j);
        }
    }

    /**
     * Appends cpm entries after the cs entries and tags each marker markStartPosition + j.
     * Example: with 5 cs entries, the third cpm marker (j = 2) is tagged 7 and opens
     * mapList.get(7).
     */
    private void readCpmList(final AMap amap, List<CsListBean> cpm) {
        mapList.addAll(cpm);
        int size = cpm.size();
        for (int j = 0; j < size; j++) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.charging_ok_icon);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.icon(bitmapDescriptor);
            markerOptions.position(new LatLng(Double.valueOf(cpm.get(j).latitude), Double.valueOf(cpm.get(j).longitude)));
            marker2 = amap.addMarker(markerOptions);
            markers.add(marker2);
            marker2.setObject(markStartPosition + j);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The query is asynchronous and refills mapList only when its response arrives, so this
        // tap opens nothing.
        if (mapList.size() == 0) {
            resetTag();
            requestFindSMPByMap(Constants.latitude, Constants.longitude);
            return false;
        }
        // The object is the Integer index set when the marker was added; unboxing expects every
        // marker on this map to carry one.
        int index = (int) marker.getObject();
        Log.i(TAG, "mapList.size:" + mapList.size() + ",index:" + index);
        if (mapList != null && mapList.size() > 0) {
            for (int i = 0; i < mapList.size(); i++) {
                Log.i(TAG, "index:" + index + ",csId:" + mapList.get(i).csid);
            }
        }
        // Opens the station detail popup anchored on parentView for the tapped index.
        new PopupWindowWidget(mContext, parentView, mapList.get(index));
        // Returning false lets the map also run its default marker handling.
        return false;
    }

    /**
     * Only logs the formatted address, and only when resultcode is 0 and every level of the result
     * is non-null.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultcode) {
        if (resultcode == 0) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                Log.i(TAG, "city:" + regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }
        }
    }

    /**
     * rCode is only logged. The first match is used whenever the address list is non-empty, and
     * its LatLonPoint is posted on RxBus under MAP_CAMERA_CHANGE.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        Log.i(TAG, "rCode:" + rCode);
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
            double latitude = address.getLatLonPoint().getLatitude();
            double longitude = address.getLatLonPoint().getLongitude();
            Log.i(TAG, "onGeocodeSearched latitude:" + latitude + "longitude:" + longitude);
            RxBus.getInstance().post(Constants.MAP_CAMERA_CHANGE, address.getLatLonPoint());
        }
    }
}
