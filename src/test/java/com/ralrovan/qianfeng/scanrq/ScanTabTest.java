/*
 * Checks where the scan tab's scan button leads. setUp grants camera and location permissions,
 * builds the main activity, switches to the scan tab and runs the looper. scan() clicks the
 * button, waits for an activity start and consumes its intent, so each call sees only a new one.
 * With nobody logged in, log-in opens. With a user, the profile is loaded and, depending on
 * balance and on whether a session has started, the scanner opens, a low-balance toast shows, or
 * the charging screen opens.
 */
package com.ralrovan.qianfeng.scanrq;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.scanrq.activity.ScanningChargingActivity;
import com.ralrovan.qianfeng.scanrq.zxing.MipcaActivityCapture;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The scan tab's log-in gate and profile check. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    private StandInServer server;
    private StandInServer.User user;
    private ActivityController<ChargingPileActivity> controller;

    @Before
    public void setUp() {
        server = TestEnv.server();
        user = TestEnv.newUser();
        // Permissions are granted before the activity is built, so the tab never waits on a
        // permission prompt in these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(ChargingPileActivity.class).setup();
        controller.get().findViewById(R.id.scan_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private Intent scan() {
        final Activity a = controller.get();
        a.findViewById(R.id.scan_btn).performClick();
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek in the wait
        // above.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void nobodyLoggedInOpensLogIn() {
        assertEquals(LoginAcivity.class.getName(), scan().getComponent().getClassName());
    }

    @Test
    public void profileOpensScannerToastOrChargingScreen() {
        Constants.userId = user.id;
        assertEquals(MipcaActivityCapture.class.getName(), scan().getComponent().getClassName());
        // Loading the profile also stores the user's balance in Constants.remainSum, formatted
        // with two decimals.
        assertEquals("100.00", Constants.remainSum);

        // With the balance lowered to 1, the same click gives the low-balance toast and starts
        // nothing.
        user.balance = 1;
        controller.get().findViewById(R.id.scan_btn).performClick();
        TestEnv.waitFor(() -> "余额不足，请充值。".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        StandInServer.Session session = new StandInServer.Session();
        session.started = true;
        // A started session for the user sends the tab to the charging screen instead of the
        // scanner, with KEY_USER_STATE 1; the session has no pile set.
        server.sessions.put(user.id, session);
        Intent next = scan();
        assertEquals(ScanningChargingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(ScanningChargingActivity.KEY_USER_STATE, 0));

        // left while the profile loads: the gone tab routes nowhere; a new one still does
        controller.get().findViewById(R.id.scan_btn).performClick();
        // The activity is destroyed while the profile request is still pending. The field then
        // holds the new controller, so tearDown destroys only the live one.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ChargingPileActivity.class).setup();
        TestEnv.click(controller.get(), R.id.scan_id);
        assertEquals(ScanningChargingActivity.class.getName(), scan().getComponent().getClassName());
    }
}
