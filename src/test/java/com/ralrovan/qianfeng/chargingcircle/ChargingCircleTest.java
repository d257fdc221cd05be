/*
 * Opens the main screen against the test server, switches to the charging circle tab and checks
 * the moment list: four rows, the first with visible text and two photos, the second with its text
 * hidden. Tapping the second photo of the first row must then show a dialog whose content holds
 * that same drawable.
 */
package com.ralrovan.qianfeng.chargingcircle;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The charging circle tab lists the moments shipped in assets; a photo tap enlarges it. */
@RunWith(RobolectricTestRunner.class)
public class ChargingCircleTest {

    /**
     * Works only for positions already laid out, because findViewHolderForAdapterPosition returns
     * null for any other position and the lookup then throws a NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void tabListsShippedMomentsAndEnlargesATappedPhoto() {
        TestEnv.server();
        ChargingPileActivity a = Robolectric.buildActivity(ChargingPileActivity.class).setup().get();
        a.findViewById(R.id.charging_circle_id).performClick();
        // Runs the main looper's pending tasks so the tab switch and the list's layout are done
        // before any row is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) a.findViewById(R.id.moment_list);
        assertEquals(4, list.getAdapter().getItemCount());
        TextView text = (TextView) row(list, 0, R.id.tv_item_moment_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(text.getText().toString().startsWith("下班路上"));
        assertEquals(View.GONE, row(list, 1, R.id.tv_item_moment_content).getVisibility());

        ViewGroup photos = (ViewGroup) row(list, 0, R.id.npl_item_moment_photos);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(2, photos.getChildCount());
        ImageView photo = (ImageView) photos.getChildAt(1);
        assertNotNull(photo.getDrawable());

        photo.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // assertSame checks identity, so the enlarged view must reuse the tapped view's drawable
        // object, not an equal copy.
        assertSame(photo.getDrawable(), ((ImageView) content.getChildAt(0)).getDrawable());
    }
}
