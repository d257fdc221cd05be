/*
 * Robolectric tests check that AccountManagerActivity shows the balance and top-ups, reacts to a
 * failed server and ignores bad balance replies. Each test sets Constants.userId, builds the
 * activity through its full lifecycle and polls with TestEnv.waitFor until the asynchronous load
 * reaches the views. The first test reads its expected values from the user seeded as 13800138000
 * in TestEnv.server(). The second points the client at a port where nothing listens. The third
 * swaps in a MockWebServer that answers each profile load with the next canned user list.
 * Constants.userId is a static the activity reads, so it must be set before buildActivity.
 */
package com.ralrovan.qianfeng.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.personal.activity.AccountManagerActivity;
import com.ralrovan.qianfeng.scanrq.activity.PayPageActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralrovan.qianfeng.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The account's balance and top-ups; top-up opens the pay page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void showsBalanceAndTopUpsAndOpensTopUpPage() {
        StandInServer.User user = TestEnv.server().users.get("13800138000");
        Constants.userId = user.id;
        AccountManagerActivity activity = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.pay_recorder);
        // The expected sum is the balance rounded to two places, placed into the
        // account_sum_string resource.
        String balance = String.format(activity.getString(R.string.account_sum_string),
                String.format("%.2f", user.balance));
        // Both the text and the row count are awaited, because the list fills after a network
        // reply and an early check would see an empty RecyclerView.
        TestEnv.waitFor(() -> balance.equals(text(activity, R.id.account_sum_text))
                && list.getChildCount() == user.recharges.size());

        for (int i = 0; i < user.recharges.size(); i++) {
            Map<String, Object> r = user.recharges.get(i);
            View row = list.getChildAt(i);
            assertEquals(r.get("rechargeTime"), text(row, R.id.pay_time));
            assertEquals("¥" + r.get("rechargeMoney"), text(row, R.id.pay_money));
            // A paymentModeId of "1" expects the WeChat title; any other value, null included,
            // expects the Alipay title.
            assertEquals(activity.getString("1".equals(r.get("paymentModeId"))
                    ? R.string.wechat_pay_string : R.string.alipay_string), text(row, R.id.pay_title));
        }

        // The click is not followed: only the Intent recorded by the shadow is checked, so
        // PayPageActivity is never created.
        activity.findViewById(R.id.pay_in).performClick();
        assertEquals(PayPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsServerError() {
        TestEnv.server();
        // Port 1 on loopback has no listener, so the load fails and the activity must raise the
        // server-error toast.
        TestEnv.pointAt("http://127.0.0.1:1/api/");
        Constants.userId = "1001";
        Robolectric.buildActivity(AccountManagerActivity.class).setup();
        TestEnv.waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyUserListOrMissingBalanceLeavesTheSumAlone() throws Exception {
        TestEnv.server();
        // Four replies in order: an empty userInfo array, an object without accountSum, an empty
        // accountSum, then a sum of 5. A concurrent deque is used because the dispatcher polls on
        // the server's thread while the test thread reads its size.
        Deque<String> users = new ConcurrentLinkedDeque<>(Arrays.asList("", "{}", "{\"accountSum\":\"\"}", "{\"accountSum\":\"5\"}"));
        MockWebServer web = new MockWebServer();
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only profile loads consume a deque entry; every other path gets a bare success
                // reply.
                return new MockResponse().setBody(request.getPath().contains("loadProfile")
                        ? "{\"returnCode\":0,\"detail\":{\"userInfo\":[" + users.poll() + "]}}" : "{\"returnCode\":0}");
            }
        });
        web.start();
        TestEnv.pointAt(web.url("/api/").toString());
        Constants.userId = "1001";
        ActivityController<AccountManagerActivity> c = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        // setup() took the first reply, so the size runs 3, 2, 1. Each round waits for the
        // previous reply to be taken, then pause/resume triggers the next load, and the last
        // resume takes the sum of 5. The answered copy gives the lambda an effectively final
        // value.
        for (int left = 3; left > 0; left--) {
            int answered = left;
            TestEnv.waitFor(() -> users.size() == answered);
            c.pause().resume();
        }
        // Only the final reply carries a usable sum, so 5 formatted as 5.00 is the text that must
        // appear.
        String sum = String.format(c.get().getString(R.string.account_sum_string), "5.00");
        TestEnv.waitFor(() -> sum.equals(text(c.get(), R.id.account_sum_text)));
        web.shutdown();
    }
}
