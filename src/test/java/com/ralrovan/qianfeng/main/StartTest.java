/*
 * Covers app start and the main screen: the splash's storage request, database creation and timed
 * hand-off, tab switching and recreation, the double back press that exits, the delayed version
 * check with both download paths, and a push alert passed in the start intent. setUp gives each
 * test a fresh server and the internet permission. Timing is driven by idling the main looper for
 * set durations, and the version test changes the server's version and puts it back in finally so
 * later tests see "1".
 */
package com.ralrovan.qianfeng.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.FileUtils;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.main.activity.GuidePageActivity;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, the main screen's tabs, back twice, the version check and a push message. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept per test so the version check test can change the version it reports.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestEnv.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @Test
    public void splashAsksForStorageCreatesTheDatabaseAndOpensTheMainScreenAfter1200ms() {
        Application app = RuntimeEnvironment.getApplication();
        GuidePageActivity splash = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // The splash requests storage while being set up; the first permission asked must be
        // WRITE_EXTERNAL_STORAGE.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(splash).clearNextStartedActivities();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The database does not exist before the grant, so its presence afterwards shows the grant
        // created it.
        assertFalse(FileUtils.existsDatabasePath(app, "Default.db"));

        shadowOf(app).grantPermissions(asked);
        // the stay counts on the real clock from onCreate, here from the answer, and creating the
        // database takes some of it
        ReflectionHelpers.setField(splash, "mStartTime", System.currentTimeMillis());
        // 100 is the request code the splash answers; both codes 0 mean granted, and Default.db
        // must exist as soon as this returns.
        splash.onRequestPermissionsResult(100, asked, new int[]{0, 0});
        assertTrue(FileUtils.existsDatabasePath(app, "Default.db"));

        // 800 ms then 400 ms bracket the 1200 ms stay: nothing is started at 800 ms, the main
        // screen is started at 1200 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChargingPileActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWaitsForTheStorageAnswerAndWarnsWhenItIsRefused() {
        GuidePageActivity splash = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        shadowOf(splash).clearNextStartedActivities();
        // 3000 ms, well past the 1200 ms stay, passes with no answer to the request and nothing
        // starts, so the stay waits for the permission answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Both codes -1 mean denied; refusal shows an AlertDialog whose positive button finishes
        // the splash without opening the main screen.
        splash.onRequestPermissionsResult(100, GuidePageActivity.PERMISSION_EXTERNAL_STORAGE, new int[]{-1, -1});
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceExits() {
        ChargingPileActivity main = Robolectric.buildActivity(ChargingPileActivity.class).setup().get();
        // tabs and tags are parallel arrays: clicking tabs[i] must show the fragment tagged
        // tags[i]; the charging tab comes last so the loop ends back on the map.
        int[] tabs = {R.id.scan_id, R.id.charging_circle_id, R.id.personal_id, R.id.charging_id};
        String[] tags = {"SCAN_FRAGMENT_STRING", "CHARGING_CIRCLE_FRAGMENT_STRING", "PERSONAL_FRAGMENT_STRING",
                "CHARGING_FRAGMENT_STRING"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < tabs.length; j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                // For each click only the matching fragment is visible and only the matching radio
                // button checked; a fragment not yet created counts as not visible.
                assertEquals(tags[j], i == j, f != null && f.isVisible());
                assertEquals(i == j, ((RadioButton) main.findViewById(tabs[j])).isChecked());
            }
        }

        // The first back press only shows the app_exit_text toast; the second, sent straight
        // after, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.app_exit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainScreenKeepsTheOpenTabAndTabsStillSwitch() {
        // The personal tab is opened, then the activity recreated; the restored personal fragment
        // must be visible, and switching to scan must hide that restored fragment, showing the
        // tabs still work on restored fragments.
        ActivityController<ChargingPileActivity> c = Robolectric.buildActivity(ChargingPileActivity.class).setup();
        c.get().findViewById(R.id.personal_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChargingPileActivity main = c.recreate().get();
        Fragment personal = main.getSupportFragmentManager().findFragmentByTag("PERSONAL_FRAGMENT_STRING");
        assertTrue(personal.isVisible());

        main.findViewById(R.id.scan_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("SCAN_FRAGMENT_STRING").isVisible());
        assertFalse(personal.isVisible());
    }

    @Test
    public void versionCheckOffersTheUpdateWhenTheServerIsNewer() {
        Application app = RuntimeEnvironment.getApplication();
        // A server version of 2 makes the check find a newer version.
        server.version = "2";
        try {
            Robolectric.buildActivity(ChargingPileActivity.class).setup();
            // 4900 ms then 100 ms bracket a 5000 ms delay: no dialog before it, then the wait
            // covers the check's answer arriving after it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertNull(ShadowDialog.getLatestDialog());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals(app.getString(R.string.version_update_message), message.getText().toString());
            // No download manager on this device: confirming opens its settings page.
            shadowOf(app).clearNextStartedActivities();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

            // With a package named com.android.providers.downloads installed, confirming the
            // update on a second main screen enqueues exactly one DownloadManager request instead
            // of opening settings.
            PackageInfo downloads = new PackageInfo();
            downloads.packageName = "com.android.providers.downloads";
            shadowOf(app.getPackageManager()).installPackage(downloads);
            Robolectric.buildActivity(ChargingPileActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
            // Comparing with the first dialog makes the wait pass only on the second screen's new
            // dialog.
            TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
        } finally {
            // Restored in finally so a failed assertion does not leave version 2 for later tests.
            server.version = "1";
        }
    }

    @Test
    public void pushMessageInTheStartIntentShowsInADialog() {
        // The alert travels in the start intent under JPushInterface.EXTRA_ALERT, and the dialog
        // is already showing once setup returns, with no looper idling.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargingPileActivity.class)
                .putExtra(JPushInterface.EXTRA_ALERT, "充电站今晚检修");
        Robolectric.buildActivity(ChargingPileActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("充电站今晚检修"));
    }

    /**
     * Walks the view tree depth first: a TextView gives its text, a group gives its children's
     * texts each followed by a newline, any other view gives an empty string, so contains finds
     * the message wherever it sits.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return b.toString();
    }
}
