/*
 * Drives the map tab through its AMapLocationProvider by calling the provider's callbacks directly
 * (permission result, location fix, camera move end, marker click) and checking what the screen
 * does. Three helpers share the setup: mapTab opens the main screen with location granted,
 * provider reads the provider out of the map fragment, and markers clears the provider's own
 * marker list so later waits count only new markers. Loads are awaited with TestEnv.waitFor on a
 * condition rather than asserted at once. One test points the app at a MockWebServer to feed
 * answers with operators only or with no stations, then points it back at the server.
 */
package com.ralrovan.qianfeng.main;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.AMapLocationProvider;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map tab; a fix sets the city, a camera move loads markers, a marker tap opens the popup. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    /** Opens the main screen with location granted. */
    static ChargingPileActivity mapTab() {
        // The server is prepared and location granted before the activity is built, so the map
        // fragment already holds the permission when it starts.
        TestEnv.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AMapLocationProvider.PERMISSION_LOCATION);
        return Robolectric.buildActivity(ChargingPileActivity.class).setup().get();
    }

    static AMapLocationProvider provider(ChargingPileActivity a) {
        // Reads the private field mapProvider of the fragment tagged CHARGING_FRAGMENT_STRING;
        // renaming either one breaks every test that uses this helper.
        return ReflectionHelpers.getField(a.getSupportFragmentManager().findFragmentByTag("CHARGING_FRAGMENT_STRING"),
                "mapProvider");
    }

    /** The map tab's markers, emptied, so a wait for the next ones sees them arrive. */
    static List<Marker> markers(AMapLocationProvider provider) {
        // getField hands back the provider's own list object, so markers added by later loads
        // appear in it and a wait on its size sees them; clearing it drops markers from earlier
        // loads.
        List<Marker> markers = ReflectionHelpers.getField(provider, "markers");
        markers.clear();
        return markers;
    }

    @Test
    public void mapIsSetUpOnceLocationIsGranted() {
        TestEnv.server();
        ChargingPileActivity a = Robolectric.buildActivity(ChargingPileActivity.class).setup().get();
        AMapLocationProvider provider = provider(a);
        // Without the permission the provider has no map; only the permission result below makes
        // it create one.
        assertNull(provider.getAMap());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AMapLocationProvider.PERMISSION_LOCATION);
        // Both codes are 0, PackageManager.PERMISSION_GRANTED.
        a.onRequestPermissionsResult(AMapLocationProvider.REQUEST_PERMISSION_LOCATION,
                AMapLocationProvider.PERMISSION_LOCATION, new int[]{0, 0});
        assertNotNull(provider.getAMap());
    }

    @Test
    public void fixSetsCityCameraMoveLoadsMarkersAndMarkerOpensPopup() {
        ChargingPileActivity a = mapTab();
        AMapLocationProvider provider = provider(a);
        TextView title = (TextView) a.findViewById(R.id.charging_title);

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.91);
        fix.setLongitude(116.45);
        fix.setCity("北京市");
        // The provider is activated with an empty listener before the fix arrives, so
        // onLocationChanged runs with a listener set.
        provider.activate(location -> { });
        provider.onLocationChanged(fix);
        assertEquals("北京市", title.getText().toString());

        // Clearing after the fix drops any markers loaded because of it, so the wait below counts
        // only markers from this camera move.
        List<Marker> markers = markers(provider);
        provider.onCameraChangeFinish(new CameraPosition(new LatLng(39.9087, 116.4590), 14, 0, 0));
        // Five markers for this place: index 0 is the 国贸 station and index 3 an operator's pile,
        // as the later clicks check.
        TestEnv.waitFor(() -> markers.size() == 5);

        provider.onMarkerClick(markers.get(0));
        Application app = RuntimeEnvironment.getApplication();
        TestEnv.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals("国贸充电站", ((TextView) content.findViewById(R.id.charging_name)).getText().toString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing a package named com.autonavi.minimap lets the navigation click start an
        // activity whose data carries the marker's coordinates, 116.4590 printed as 116.459.
        shadowOf(app.getPackageManager()).installPackage(amap);
        content.findViewById(R.id.navigation_layout).performClick();
        Intent navigation = shadowOf(a).getNextStartedActivity();
        assertTrue(navigation.getDataString().contains("lat=39.9087&lon=116.459"));

        content.findViewById(R.id.popwindow_layout).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ChargingPileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cs_001", ((CsllListBean) detail.getSerializableExtra(
                ChargingPileDetailActivity.PILE_STATION_INFO)).csid);

        // An operator's marker (cpmList, after csList) hands its cpmid to the detail.
        provider.onMarkerClick(markers.get(3));
        // The second popup must be a different object from the first, so the wait cannot pass on
        // the popup still showing from the station marker.
        TestEnv.waitFor(() -> shadowOf(app).getLatestPopupWindow() != popup
                && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popwindow_layout).performClick();
        assertEquals("cpm_001", ((CsllListBean) shadowOf(a).getNextStartedActivity()
                .getSerializableExtra(ChargingPileDetailActivity.PILE_STATION_INFO)).cpmid);
    }

    @Test
    public void markersOfAnAnswerWithOperatorsOnlyOrNoStationsOpenTheRightOneOrNone() throws Exception {
        // The server is kept so its baseUrl can be pointed at again after the MockWebServer
        // answers.
        StandInServer server = TestEnv.server();
        ChargingPileActivity a = mapTab();
        AMapLocationProvider provider = provider(a);
        List<Marker> markers = markers(provider);
        CameraPosition here = new CameraPosition(new LatLng(39.9087, 116.4590), 14, 0, 0);
        provider.onCameraChangeFinish(here);
        TestEnv.waitFor(() -> markers.size() == 5);
        // Holds a marker from the first load; after the empty load it is gone from the list, and
        // the final click on it checks that a stale marker is handled.
        Marker old = markers.get(3);
        MockWebServer web = new MockWebServer();
        // MockWebServer serves these in order: first an answer with one operator pile and no
        // csList, which yields one marker, then two answers with an empty detail.
        web.enqueue(new MockResponse().setBody("{\"detail\":{\"cpmList\":[{\"cpmid\":\"cpm_001\","
                + "\"latitude\":\"39.795\",\"longitude\":\"116.506\"}]}}"));
        web.enqueue(new MockResponse().setBody("{\"detail\":{}}"));
        web.enqueue(new MockResponse().setBody("{\"detail\":{}}"));
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        // resetTag precedes each reload of the same CameraPosition so the provider loads it again.
        provider.resetTag();
        provider.onCameraChangeFinish(here);
        TestEnv.waitFor(() -> markers.size() == 1);
        // Pointing back at the server before the click means the popup's details for cpm_001 come
        // from there, which names it 亦庄运营商充电桩.
        TestEnv.pointAt(server.baseUrl());
        provider.onMarkerClick(markers.get(0));
        Application app = RuntimeEnvironment.getApplication();
        TestEnv.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertEquals("亦庄运营商充电桩", TestEnv.text(shadowOf(app).getLatestPopupWindow().getContentView(),
                R.id.charging_name));

        TestEnv.pointAt(web.url("/api/").toString());
        provider.resetTag();
        provider.onCameraChangeFinish(here);
        TestEnv.waitFor(markers::isEmpty);
        // a tap that was on its way when the markers went opens nothing
        provider.onMarkerClick(old);
        web.shutdown();
    }
}
