package com.ralrovan.qianfeng.scanrq;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.scanrq.activity.PayPageActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    private StandInServer server;
    private PayPageActivity activity;

    @Before
    public void setUp() {
        server = TestEnv.server();
        Constants.userId = server.users.get("13800138000").id;
        activity = Robolectric.buildActivity(PayPageActivity.class).setup().get();
    }

    private void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Registering the package name is enough for the page to treat WeChat as installed in
        // these tests.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void installAlipay() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        // Alipay counts as installed when an ACTION_VIEW intent for the alipays URI resolves, so
        // the registered intent must match the one the page queries.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private void pay(String amount) {
        ((EditText) activity.findViewById(R.id.input_money_edit)).setText(amount);
        activity.findViewById(R.id.pay_ok).performClick();
    }

    private Map<String, Object> lastOrder() {
        // Orders are appended in arrival order, so the last index is the newest; callers use this
        // only after an order has been added.
        return server.orders.get(server.orders.size() - 1);
    }

    @Test
    public void presetFillsAmountAndIsHighlighted() {
        Button chosen = activity.findViewById(R.id.pay_value_50);
        chosen.performClick();
        // ButterKnife's debounce re-enables clicks from a posted task: run it before the test ends
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50", ((EditText) activity.findViewById(R.id.input_money_edit)).getText().toString());
        Object selected = activity.getDrawable(R.drawable.pay_money_style).getConstantState();
        // Drawables loaded from the same resource share one ConstantState, so equal states show
        // the button's background came from pay_money_style.
        assertEquals(selected, chosen.getBackground().getConstantState());
        for (int id : new int[]{R.id.pay_value_10, R.id.pay_value_20, R.id.pay_value_100}) {
            assertNotEquals(selected, activity.findViewById(id).getBackground().getConstantState());
        }
    }

    @Test
    public void alipayOrderIsRequestedAndUnpaidAnswerClosesPage() {
        installAlipay();
        int before = server.orders.size();
        activity.findViewById(R.id.rl_zhifu).performClick();
        pay("20");
        TestEnv.waitFor(() -> activity.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.orders.size());
        assertEquals("2", lastOrder().get("paymentModeId"));
        assertEquals("20.00", lastOrder().get("payMoney"));
    }

    @Test
    public void refusalsShowTheirToasts() {
        // WeChat (the default) not installed
        pay("10");
        // With WeChat missing, the install toast comes before any other outcome for this valid
        // amount.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat installed, no amount
        installWechat();
        pay("");
        assertEquals(activity.getString(R.string.input_pay_string), ShadowToast.getTextOfLatestToast());
        // Resetting is needed because the expected text is already the latest toast; without the
        // reset, the assertion would pass even if "." showed nothing.
        ShadowToast.reset();
        pay(".");
        assertEquals(activity.getString(R.string.input_pay_string), ShadowToast.getTextOfLatestToast());
        // Alipay, no amount; then an amount but no Alipay app
        activity.findViewById(R.id.rl_zhifu).performClick();
        ShadowToast.reset();
        pay("");
        // For Alipay the amount is checked before the app: an empty amount gives the amount
        // message even though Alipay is not installed yet.
        assertEquals(activity.getString(R.string.input_pay_string), ShadowToast.getTextOfLatestToast());
        pay("10");
        assertEquals("请安装支付宝", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedOrdersCloseTheSpinnerAndSaySo() {
        // the server refuses an amount of 0: WeChat gets no order list, Alipay a returnCode 1
        installWechat();
        installAlipay();
        // Pass 0 pays with WeChat and pass 1 switches to Alipay. Both expect the "服务器异常" (server
        // error) toast and the progress dialog closed, and the page stays open after both.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                activity.findViewById(R.id.rl_zhifu).performClick();
            }
            ShadowToast.reset();
            pay("0");
            TestEnv.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wechatInstalledRequestsWechatOrderForTypedAmount() {
        installWechat();
        int before = server.orders.size();
        pay("12.5");
        TestEnv.waitFor(() -> server.orders.size() == before + 1);
        assertEquals("1", lastOrder().get("paymentModeId"));
        // The typed "12.5" reaches the server as "12.50" with mode "1".
        assertEquals("12.50", lastOrder().get("payMoney"));
        assertFalse(activity.isFinishing());
    }
}
