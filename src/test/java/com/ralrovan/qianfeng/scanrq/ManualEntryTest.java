package com.ralrovan.qianfeng.scanrq;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.scanrq.activity.ManualChargingNum;
import com.ralrovan.qianfeng.scanrq.activity.ScanfChargingSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A typed pile code is checked with isChargePile. */
@RunWith(RobolectricTestRunner.class)
public class ManualEntryTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    private ManualChargingNum enter(String code) {
        ManualChargingNum a = Robolectric.buildActivity(ManualChargingNum.class).setup().get();
        ((EditText) a.findViewById(R.id.input_number)).setText(code);
        a.findViewById(R.id.confirm_button).performClick();
        // Runs the tasks the confirm click posted, so a local refusal such as the empty-field
        // toast is already shown when enter() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void freePileOpensItsSettings() {
        final ManualChargingNum a = enter("1002000101");
        TestEnv.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanfChargingSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002000101", next.getStringExtra(ScanfChargingSettingActivity.DEVICE_ID));
        assertEquals("中关村1号直流桩", next.getStringExtra(ScanfChargingSettingActivity.CP_NAME));
    }

    @Test
    public void refusedCodesCloseWithTheirMessage() {
        // Each pair is a typed code and its expected toast: a bad code, a pile in use and a faulty
        // pile. Every case builds a fresh activity, so each assertion sees only that code's
        // outcome.
        String[][] cases = {{"9999", "二维码错误"}, {"1001000301", "充电桩正在被使用，请稍后……"},
                {"1002000201", "充电桩故障"}};
        for (String[] c : cases) {
            final ManualChargingNum a = enter(c[0]);
            TestEnv.waitFor(a::isFinishing);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void emptyFieldIsRefusedAndScanButtonGoesBack() {
        ManualChargingNum a = enter("");
        assertEquals("请输入充电桩编号！", ShadowToast.getTextOfLatestToast());
        // The empty code is refused on the spot: the toast is already present with no wait, and
        // the screen stays open.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.scan_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scan button goes back by finishing this screen.
        assertTrue(a.isFinishing());
    }
}
