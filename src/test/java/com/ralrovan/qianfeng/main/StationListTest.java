/*
 * Tests the station list screen. Opened from the map tab's list button, it searches around the
 * map's camera position, shows five rows from the server, refreshes on a pull-down gesture and
 * opens the detail screen for a tapped row. Opened alone against a MockWebServer answer with empty
 * csList and cpmList, it shows the cs_exception notice and requests the findSMPByList path. The
 * rename made for the refresh check is undone in finally.
 */
package com.ralrovan.qianfeng.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.refresh.UIRefreshLayout;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.activity.SearchPileListActivity;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station list opened from the map tab. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @Test
    public void listShowsServerRowsPullsToRefreshAndRowOpensDetail() {
        StandInServer server = TestEnv.server();
        ChargingPileActivity a = MapTabTest.mapTab();
        // the map's position is where the list searches from
        MapTabTest.provider(a).onCameraChangeFinish(new CameraPosition(new LatLng(39.9836, 116.3164), 14, 0, 0));
        a.findViewById(R.id.pile_list_btn).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        SearchPileListActivity list = Robolectric.buildActivity(SearchPileListActivity.class, open).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.charging_pile_list);
        // Waits for both the count and laid-out children, so getChildAt(0) below has a row to
        // read.
        TestEnv.waitFor(() -> rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 0);
        assertEquals(View.GONE, list.findViewById(R.id.cs_exception).getVisibility());
        View first = rows.getChildAt(0);
        // The first row is cs_002, as the detail intent at the end confirms.
        assertEquals("中关村充电站", ((TextView) first.findViewById(R.id.charging_name)).getText().toString());
        // stars from cprank 4, not parkfee 3
        assertEquals(4, ((XLHRatingBar) first.findViewById(R.id.ratingbar_id)).getCountSelected());

        // pulling down asks again: the renamed station shows
        StandInServer.Site site = server.sites.get("cs_002");
        // The site is renamed in the server's data, so only a new request can show the new name.
        site.name = "中关村东充电站";
        UIRefreshLayout refresh = (UIRefreshLayout) list.findViewById(R.id.refresh);
        try {
            // Down at 10, moves to 60 and 600: the header must read 释放刷新 and the list shift down;
            // lifting at 600 starts the refresh, after which the list returns to translation 0
            // with the new name.
            TestEnv.touch(refresh, MotionEvent.ACTION_DOWN, 10);
            TestEnv.touch(refresh, MotionEvent.ACTION_MOVE, 60);
            TestEnv.touch(refresh, MotionEvent.ACTION_MOVE, 600);
            assertEquals("释放刷新", ((TextView) refresh.findViewById(R.id.tv_header_refresh)).getText().toString());
            assertTrue(rows.getTranslationY() > 0);
            TestEnv.touch(refresh, MotionEvent.ACTION_UP, 600);
            TestEnv.waitFor(() -> rows.getTranslationY() == 0
                    && "中关村东充电站".equals(TestEnv.text(rows.getChildAt(0), R.id.charging_name)));
        } finally {
            site.name = "中关村充电站";
        }

        // Row 0 is still cs_002 after the refresh, so its detail carries that csid.
        rows.getChildAt(0).findViewById(R.id.main_list_layout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ChargingPileDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("cs_002", ((CsllListBean) detail.getSerializableExtra(
                ChargingPileDetailActivity.PILE_STATION_INFO)).csid);
    }

    @Test
    public void emptyCsListShowsTheNotice() throws Exception {
        TestEnv.server();
        MockWebServer web = new MockWebServer();
        // returnCode 0 with both lists empty: the adapter stays at zero rows and the notice
        // appears.
        web.enqueue(new MockResponse().setBody("{\"returnCode\":0,\"detail\":{\"csList\":[],\"cpmList\":[]}}"));
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        SearchPileListActivity list = Robolectric.buildActivity(SearchPileListActivity.class).setup().get();
        TestEnv.waitFor(() -> list.findViewById(R.id.cs_exception).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.charging_pile_list)).getAdapter().getItemCount());
        // The search goes to the findSMPByList path under the base URL the app was pointed at.
        assertTrue(web.takeRequest().getPath().startsWith("/api/mapSearchPile/findSMPByList?"));
        web.shutdown();
    }
}
