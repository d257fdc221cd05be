package com.ralrovan.qianfeng.scanrq;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.scanrq.activity.OrderingDetailActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.ralrovan.qianfeng.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order detail shows the record and sends the rating. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void showsTheRecordAndSendsStarsCommentAndOrderId() {
        final StandInServer server = TestEnv.server();
        final String serial = "202401151030000001";
        // a rating for an order the server does not hold is refused (the server answers in order)
        Robolectric.buildActivity(OrderingDetailActivity.class,
                new Intent().putExtra(OrderingDetailActivity.PILE_CHARGING_SERIALNO, "2024")).setup().get()
                .findViewById(R.id.submit_button).performClick();
        final OrderingDetailActivity a = Robolectric.buildActivity(OrderingDetailActivity.class,
                new Intent().putExtra(OrderingDetailActivity.PILE_CHARGING_SERIALNO, serial)).setup().get();
        // The pile id filling in marks the record as loaded; the other fields come from the same
        // answer, so they are checked without further waits.
        TestEnv.waitFor(() -> !text(a, R.id.pile_id).isEmpty());
        assertEquals("1001000101", text(a, R.id.pile_id));
        assertEquals("0小时20分0秒", text(a, R.id.pile_charging_time));
        assertEquals("20.00", text(a, R.id.pile_charging_degree));
        assertEquals("40.00", text(a, R.id.pile_charging_money));
        assertEquals("2024-01-15 10:30:00", text(a, R.id.charging_start_time_value));
        assertEquals(serial, text(a, R.id.transation_value));

        ((ViewGroup) a.findViewById(R.id.ratingbar_id)).getChildAt(3).performClick();
        ((EditText) a.findViewById(R.id.comment_pay)).setText("充电很快");
        a.findViewById(R.id.submit_button).performClick();
        // Submitting closes the screen at once, before the server has stored the rating, which is
        // why the next line waits.
        assertTrue(a.isFinishing());
        TestEnv.waitFor(() -> server.assessments.containsKey(serial));
        Map<String, String> sent = server.assessments.get(serial);
        assertEquals("4", sent.get("star"));
        assertEquals("充电很快", sent.get("content"));
        assertFalse(server.assessments.containsKey("2024"));
    }
}
