/*
 * Tests for ScanfChargingSettingActivity, which takes a device id and pile name from its Intent
 * and lets the user pick a charge mode and amount. On save it starts a server session and opens
 * ScanningChargingActivity. setUp gives a fresh user and a balance of 10 in Constants.remainSum,
 * which the amount checks compare against. The open helper builds the screen with or without a
 * device id, and save types an amount and presses save.
 */
package com.ralrovan.qianfeng.scanrq;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.scanrq.activity.ScanfChargingSettingActivity;
import com.ralrovan.qianfeng.scanrq.activity.ScanningChargingActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The charging settings send the chosen mode and check the amount. */
@RunWith(RobolectricTestRunner.class)
public class ChargingSettingTest {
    private StandInServer server;
    private StandInServer.User user;

    @Before
    public void setUp() {
        server = TestEnv.server();
        user = TestEnv.newUser();
        Constants.userId = user.id;
        Constants.remainSum = "10";
    }

    private ScanfChargingSettingActivity open(String deviceId) {
        Intent intent = new Intent().putExtra(ScanfChargingSettingActivity.DEVICE_ID, deviceId)
                .putExtra(ScanfChargingSettingActivity.CP_NAME, "中关村1号直流桩");
        // A null device id passes no Intent, so neither extra is present.
        return Robolectric.buildActivity(ScanfChargingSettingActivity.class, deviceId == null ? null : intent)
                .setup().get();
    }

    private void save(ScanfChargingSettingActivity a, String value) {
        ((EditText) a.findViewById(R.id.model_val)).setText(value);
        a.findViewById(R.id.setting_save).performClick();
    }

    @Test
    public void chosenModeIsSentAndChargingScreenOpens() {
        // {dialog item or -1 for the default money mode or -2 for auto, typed value, payMode, payValue}
        // (auto sends no amount, so one above the balance of 10 is not checked)
        String[][] cases = {{"-1", "5", "3", "5"}, {"1", "8", "1", "8"}, {"2", "30", "2", "30"}, {"-2", "80", "4", ""}};
        for (String[] c : cases) {
            // The previous case's session is removed so the one read afterwards was written by
            // this save.
            server.sessions.remove(user.id);
            final ScanfChargingSettingActivity a = open("1002000101");
            int item = Integer.parseInt(c[0]);
            if (item >= 0) {
                // Picks from the mode dialog's list; with no pick the default money mode is sent
                // as payMode 3.
                a.findViewById(R.id.choose_charging_mode).performClick();
                TestEnv.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)
                        .performItemClick(null, item, item);
            } else if (item == -2) {
                // Auto mode hides the mode row and is sent as payMode 4 with an empty value.
                a.findViewById(R.id.auto_switch).performClick();
                assertEquals(View.GONE, a.findViewById(R.id.charging_mode_layout).getVisibility());
            }
            save(a, c[1]);
            TestEnv.waitFor(a::isFinishing);
            StandInServer.Session session = server.sessions.get(user.id);
            assertEquals(c[2], session.payMode);
            assertEquals(c[3], session.payValue);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(ScanningChargingActivity.class.getName(), next.getComponent().getClassName());
            // The charging screen gets 10020001, the first eight characters of the device id
            // 1002000101 passed in.
            assertEquals("10020001", next.getStringExtra(ScanningChargingActivity.KEY_DEVICE_ID));
        }
    }

    @Test
    public void amountAboveBalanceOrBelowOneAndMissingPileSendNothing() {
        ScanfChargingSettingActivity a = open("1002000101");
        // 15 is above the balance of 10 and 0.5 is below one; both are refused locally with a
        // toast.
        save(a, "15");
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        save(a, "0.5");
        assertEquals("充电金额需大于1元！", ShadowToast.getTextOfLatestToast());
        // a lone point is no number
        save(a, ".");
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        // Opened from the charging screen's setting button: no pile is given.
        a = open(null);
        save(a, "5");
        // Without a pile nothing is sent: no session exists and no screen was started.
        assertNull(server.sessions.get(user.id));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
