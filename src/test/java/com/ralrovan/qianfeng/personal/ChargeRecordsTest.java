/*
 * Robolectric tests for OrderingManagerActivity's charge-record list. The first checks how one
 * server record is formatted into a row. The second starts with a user who has no records and sees
 * the no-data notice, then adds a record on the server and pulls the list down to reload it.
 * Expected values come straight from the StandInServer user objects, so assertions follow whatever
 * data is seeded.
 */
package com.ralrovan.qianfeng.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.personal.activity.OrderingManagerActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrovan.qianfeng.TestEnv.text;
import static org.junit.Assert.assertEquals;

/** The charge records, or the no-data notice. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordsTest {

    /**
     * Fills a one-argument format string resource, the same way the row labels are built.
     */
    private static String format(Context c, int res, Object arg) {
        return String.format(c.getString(res), arg);
    }

    @Test
    public void listsServerRecordsWithFormattedFields() {
        StandInServer.User user = TestEnv.server().users.get("13800138000");
        Constants.userId = user.id;
        OrderingManagerActivity a = Robolectric.buildActivity(OrderingManagerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.pay_detail_list);
        // The list fills after the server reply, so the row count is awaited before any row is
        // read.
        TestEnv.waitFor(() -> list.getChildCount() == user.records.size());

        StandInServer.Record r = user.records.get(0);
        View row = list.getChildAt(0);
        assertEquals(r.cpName, text(row, R.id.cp_name));
        assertEquals(format(a, R.string.charge_pile_number_string, r.cpId), text(row, R.id.cp_id));
        assertEquals(format(a, R.string.charge_start_time, r.startTime), text(row, R.id.charge_time));
        // The fee shown is money plus service at two decimals; for example 12.5 and 1.3 give
        // 13.80.
        assertEquals(format(a, R.string.charge_recorder_sum_string, String.format("%.2f", r.money + r.service)),
                text(row, R.id.charge_fee));
        assertEquals(format(a, R.string.charge_quantity_string, String.format("%.2f", r.quantity)),
                text(row, R.id.charge_quantity));
        // The duration text is fixed, so the first seeded record must span twenty minutes.
        assertEquals(format(a, R.string.charge_duration_string, "0小时20分0秒"),
                text(row, R.id.charge_duration));
        assertEquals(View.GONE, a.findViewById(R.id.no_data_tx).getVisibility());
    }

    @Test
    public void noRecordsShowsNoDataNoticeAndPullingDownLoadsANewRecord() {
        StandInServer server = TestEnv.server();
        StandInServer.User user = TestEnv.newUser();
        Constants.userId = user.id;
        OrderingManagerActivity a = Robolectric.buildActivity(OrderingManagerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.pay_detail_list);
        TestEnv.waitFor(() -> a.findViewById(R.id.no_data_tx).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());

        // Adding to the user object changes what the server returns next, without reopening the
        // activity.
        user.records.add(server.users.get("13800138000").records.get(0));
        View refresh = a.findViewById(R.id.refresh);
        // A down, two moves and an up make a full drag on the refresh view ending in a release,
        // which starts the reload.
        TestEnv.touch(refresh, MotionEvent.ACTION_DOWN, 10);
        TestEnv.touch(refresh, MotionEvent.ACTION_MOVE, 60);
        TestEnv.touch(refresh, MotionEvent.ACTION_MOVE, 600);
        TestEnv.touch(refresh, MotionEvent.ACTION_UP, 600);
        TestEnv.waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, a.findViewById(R.id.no_data_tx).getVisibility());
    }
}
