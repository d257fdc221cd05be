/*
 * Opens the station detail screen for cs_001 and checks what it builds from the server's answers:
 * name, direct-current count, stars, parking fee, price and its breakdown dialog, the piles tab
 * and the navigation intent. The server's tariff is set to one value for the price check and
 * restored in finally. A second test feeds a MockWebServer a station answer and a price answer
 * with only returnCode, and checks the price line never gains its 元/度 ending.
 */
package com.ralrovan.qianfeng.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.main.activity.ChargingPileDetailActivity;
import com.ralrovan.qianfeng.main.entities.CsllListBean;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.ralrovan.qianfeng.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station detail: header, prices and price dialog, piles tab, navigation. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    @Test
    public void detailShowsStationPricesPilesAndNavigates() {
        StandInServer server = TestEnv.server();
        Application app = RuntimeEnvironment.getApplication();
        CsllListBean station = new CsllListBean();
        station.csid = "cs_001";
        station.latitude = "39.9087";
        station.longitude = "116.4590";
        Intent open = new Intent(app, ChargingPileDetailActivity.class)
                .putExtra(ChargingPileDetailActivity.PILE_STATION_INFO, station);
        // clone keeps the old values; arraycopy writes them back into the same array the server
        // holds, not a new one.
        double[] tariff = server.tariff.clone();
        // one price at every hour, so the price the app gets does not hang on the clock
        Arrays.fill(server.tariff, 0.15);
        ChargingPileDetailActivity a;
        try {
            a = Robolectric.buildActivity(ChargingPileDetailActivity.class, open).setup().get();
            TextView price = (TextView) a.findViewById(R.id.charging_price_id).findViewById(R.id.para_name);
            TestEnv.waitFor(() -> price.getText().toString().endsWith("元/度"));
            // With every hour at 0.15 the shown price must be 0.95 whatever the clock says.
            assertEquals("0.95元/度", price.getText().toString());
        } finally {
            System.arraycopy(tariff, 0, server.tariff, 0, tariff.length);
        }
        assertEquals("国贸充电站", text(a, R.id.charging_name));
        assertEquals("直流桩1/1", text(a, R.id.direct_current));
        // stars from cprank 5, the 停车费 row from parkfee 2
        assertEquals(5, ((XLHRatingBar) a.findViewById(R.id.ratingbar_id)).getCountSelected());
        assertEquals("2", text(a.findViewById(R.id.charging_park_price_id), R.id.para_value));
        a.findViewById(R.id.charging_price_id).findViewById(R.id.para_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The breakdown dialog's message begins with the 尖价 line at the 0.15 tariff.
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("尖价：0.15元/度"));
        dialog.dismiss();

        ((TabLayout) a.findViewById(R.id.charging_tablayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView piles = (RecyclerView) a.findViewById(R.id.charging_pile_list);
        // The piles tab lists three piles for this station.
        assertEquals(3, piles.getAdapter().getItemCount());
        android.view.View row = piles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("国贸1号直流桩", text(row, R.id.charging_pile_id));
        row.findViewById(R.id.make_appointment).performClick();
        // Booking shows the date_msg_toast toast.
        assertEquals(a.getString(R.string.date_msg_toast), ShadowToast.getTextOfLatestToast());
        // the row, recycled for another pile, can book again
        piles.getAdapter().onBindViewHolder(piles.findViewHolderForAdapterPosition(0), 1);
        assertTrue(row.findViewById(R.id.make_appointment).isEnabled());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        a.findViewById(R.id.navigation_layout).performClick();
        // The trailing & checks that the longitude value ends at 116.459 in the navigation data.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("lat=39.9087&lon=116.459&"));
    }

    @Test
    public void priceAnswerWithoutDetailLeavesThePriceAsItWas() throws Exception {
        TestEnv.server();
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody("{\"detail\":{\"smDto\":[{\"name\":\"国贸充电站\","
                + "\"servicetip\":\"0.80\"}],\"cpList\":[{\"cpid\":\"1001000101\"}]}}"));
        // The first answer gives the station name and one pile, the second only returnCode 0 with
        // no detail.
        web.enqueue(new MockResponse().setBody("{\"returnCode\":0}"));
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        CsllListBean station = new CsllListBean();
        station.csid = "cs_001";
        ChargingPileDetailActivity a = TestEnv.open(ChargingPileDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargingPileDetailActivity.class)
                        .putExtra(ChargingPileDetailActivity.PILE_STATION_INFO, station));
        // After both requests, the sleep and the idle let any late callbacks run before the price
        // line is read.
        TestEnv.waitFor(() -> web.getRequestCount() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        web.shutdown();
        assertEquals("国贸充电站", text(a, R.id.charging_name));
        assertFalse(text(a.findViewById(R.id.charging_price_id), R.id.para_name).endsWith("元/度"));
    }
}
