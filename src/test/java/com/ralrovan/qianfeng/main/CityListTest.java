package com.ralrovan.qianfeng.main;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.AMapLocationProvider;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.main.entities.RegionDetail;
import com.ralrovan.qianfeng.main.widget.citylist.CityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city chosen from the shipped list is posted; the map tab geocodes it and moves there. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @Test
    public void chosenCityIsPostedAndTheMapMovesAndReloadsThere() {
        ChargingPileActivity a = MapTabTest.mapTab();
        AMapLocationProvider provider = MapTabTest.provider(a);
        List<Marker> markers = MapTabTest.markers(provider);
        provider.onCameraChangeFinish(new CameraPosition(new LatLng(39.9087, 116.4590), 14, 0, 0));
        TestEnv.waitFor(() -> markers.size() == 5);

        a.findViewById(R.id.city_select_btn).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, open).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.city_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(1 + 49, rows.getCount());
        int shanghai = 1;
        while (!"上海".equals(((RegionDetail) rows.getItem(shanghai)).name)) {
            shanghai++;
        }
        list.performItemClick(null, shanghai, shanghai);
        assertTrue(cities.isFinishing());
        assertEquals("上海", ((TextView) a.findViewById(R.id.charging_title)).getText().toString());

        // the geocoder's answer, handed to the listener the map tab gave it
        GeocodeAddress address = new GeocodeAddress();
        address.setLatLonPoint(new LatLonPoint(31.2304, 121.4737));
        provider.onGeocodeSearched(new GeocodeResult(new GeocodeQuery("上海", "上海"),
                Collections.singletonList(address)), 1000);
        // no GL here, so the map reports no move by itself: the test hands the move's end there,
        // which loads the new place (nothing near Shanghai), and no marker is left from Beijing
        provider.onCameraChangeFinish(new CameraPosition(new LatLng(31.2304, 121.4737), 14, 0, 0));
        TestEnv.waitFor(() -> markers.isEmpty());
    }
}
