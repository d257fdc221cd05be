package com.ralrovan.qianfeng.scanrq;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.scanrq.activity.OrderingDetailActivity;
import com.ralrovan.qianfeng.scanrq.activity.ScanfChargingSettingActivity;
import com.ralrovan.qianfeng.scanrq.activity.ScanningChargingActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralrovan.qianfeng.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charging screen starts, polls, stops and opens the order. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
    private StandInServer server;
    private StandInServer.User user;
    /**
     * Set by open(); tearDown dereferences it, as it does controller, so a test that skips open()
     * fails there instead of cleaning up.
     */
    private StandInServer.Session session;
    private ActivityController<ScanningChargingActivity> controller;

    @Before
    public void setUp() {
        server = TestEnv.server();
        user = TestEnv.newUser();
        Constants.userId = user.id;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Puts the pile's state back to 0 so a state this test drove the pile into does not carry
        // into the next test; what the values mean is not shown here.
        session.pile.state = 0;
    }

    private ScanningChargingActivity open(String pile) {
        session = new StandInServer.Session();
        session.user = user;
        session.pile = server.piles.get(pile);
        server.sessions.put(user.id, session);
        // Only the first eight characters go in the extra, e.g. "1001000101" becomes "10010001";
        // the wait below expects the full ten-character code, so the screen must show what the
        // server returns rather than the extra.
        Intent intent = new Intent().putExtra(ScanningChargingActivity.KEY_DEVICE_ID, pile.substring(0, 8));
        controller = Robolectric.buildActivity(ScanningChargingActivity.class, intent).setup();
        final ScanningChargingActivity a = controller.get();
        // Waiting for the pile number ensures the pile data has loaded before the start click
        // below.
        TestEnv.waitFor(() -> text(a, R.id.pile_number).contains(pile));
        // This first click starts charging; callers then wait for the button to read stop, or for
        // a refusal toast.
        a.findViewById(R.id.stop_charging_button).performClick();
        return a;
    }

    @Test
    public void startsShowsReadingsStopsAndOpensTheOrder() {
        final ScanningChargingActivity a = open("1001000101");
        final String stop = a.getString(R.string.stop_charging_string);
        TestEnv.waitFor(() -> stop.equals(text(a, R.id.stop_charging_button)));
        // Readings arrive asynchronously, so the voltage is waited for first; once it reads 381.0,
        // the elapsed time from the same update can be checked directly.
        TestEnv.waitFor(() -> "381.0".equals(text(a, R.id.dc_vol)));
        assertEquals("1分0秒", text(a, R.id.chargespantime_id));
        // the title bar's settings button shows and opens the settings
        View setting = a.findViewById(R.id.action_bar_right);
        assertTrue(setting.isShown());
        setting.performClick();
        assertEquals(ScanfChargingSettingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.stop_charging_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The serial number the order screen receives must match the one the server stored on the
        // session during the stop.
        assertEquals(session.serialNo, next.getStringExtra(OrderingDetailActivity.PILE_CHARGING_SERIALNO));
        assertTrue(a.isFinishing());
    }

    @Test
    public void startsAgainAfterAStopAnsweredWithoutSerialNumber() throws Exception {
        final ScanningChargingActivity a = open("1001000101");
        // chargingStatus is private and read by reflection; true means the start click took
        // effect.
        TestEnv.waitFor(() -> ReflectionHelpers.<Boolean>getField(a, "chargingStatus"));
        // every answer is a bare returnCode 0: the stop is taken, but no serial number comes back
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"returnCode\":0}");
            }
        });
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        a.findViewById(R.id.stop_charging_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stop counts as done, and chargingStatus drops to false, even without a serial
        // number; no order screen opens. The next click must start charging again, also answered
        // by the bare returnCode 0.
        TestEnv.waitFor(() -> !ReflectionHelpers.<Boolean>getField(a, "chargingStatus"));
        a.findViewById(R.id.stop_charging_button).performClick();
        TestEnv.waitFor(() -> ReflectionHelpers.<Boolean>getField(a, "chargingStatus"));
        web.shutdown();
    }

    @Test
    public void startRefusedByThePileKeepsTheStartButton() {
        // The test expects pile 1003000101 to refuse the start with the toast "请插上充电枪！" (plug in
        // the charging gun), and the button must not switch to stop.
        final ScanningChargingActivity a = open("1003000101");
        TestEnv.waitFor(() -> "请插上充电枪！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(a.getString(R.string.stop_charging_string), text(a, R.id.stop_charging_button));
    }
}
