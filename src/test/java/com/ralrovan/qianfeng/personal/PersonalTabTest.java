/*
 * Tests the personal tab of ChargingPileActivity. They check which screen each entry opens with
 * and without a user id, the no-network guard, the logout confirmation and the tab keeping its
 * logged-in look when its fragment view is rebuilt. Login state is the static Constants.userId,
 * set directly instead of by logging in. Navigation is read from the Intents the Robolectric
 * shadow records, and opened builds each target so its start-up runs too.
 */
package com.ralrovan.qianfeng.personal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralrovan.qianfeng.R;
import com.ralrovan.qianfeng.TestEnv;
import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.Tools;
import com.ralrovan.qianfeng.main.activity.ChargingPileActivity;
import com.ralrovan.qianfeng.personal.activity.AboutUsActivity;
import com.ralrovan.qianfeng.personal.activity.AccountManagerActivity;
import com.ralrovan.qianfeng.personal.activity.LoginAcivity;
import com.ralrovan.qianfeng.personal.activity.PersonalProfileActivity;
import com.ralrovan.qianfeng.personal.activity.SettingActivity;
import com.ralrovan.qianfeng.personal.activity.UserGuideActivity;
import com.ralrovan.qianfeng.personal.entities.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralrovan.qianfeng.TestEnv.click;
import static com.ralrovan.qianfeng.TestEnv.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    /**
     * Opens the main screen and switches to the personal tab, whose views are then found on the
     * activity.
     */
    private static ChargingPileActivity personalTab() {
        ChargingPileActivity main = open(ChargingPileActivity.class, null);
        click(main, R.id.personal_id);
        return main;
    }

    /** Clicks a view and returns the screen it opened, after checking that screen opens. */
    private static Class<?> opened(Activity a, int id) {
        click(a, id);
        Intent next = shadowOf(a).getNextStartedActivity();
        while (next != null && next.getComponent() == null) { // the map tab's permission request
            next = shadowOf(a).getNextStartedActivity();
        }
        // Null means the click started nothing, as in the no-network case.
        if (next == null) {
            return null;
        }
        try {
            // Building the screen from the recorded Intent makes a crash in its start-up fail the
            // test, not only a wrong target.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            open(screen, next);
            return screen;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pagesOpenLoginUntilSomeoneLogsIn() {
        ChargingPileActivity main = personalTab();
        assertEquals(View.GONE, main.findViewById(R.id.exit_button).getVisibility());
        // Without a user id, the head and account entries lead to login, while settings, about and
        // the guide open freely.
        assertEquals(LoginAcivity.class, opened(main, R.id.head_img));
        assertEquals(LoginAcivity.class, opened(main, R.id.account_manager_id));
        assertEquals(SettingActivity.class, opened(main, R.id.setting_id));
        assertEquals(AboutUsActivity.class, opened(main, R.id.about_us_id));
        assertEquals(UserGuideActivity.class, opened(main, R.id.client_guide));

        Constants.userId = "1001";
        // The same views now lead to the real pages, so the id is read at click time, not when the
        // tab was built.
        assertEquals(PersonalProfileActivity.class, opened(main, R.id.head_img));
        assertEquals(AccountManagerActivity.class, opened(main, R.id.account_manager_id));

        // Clearing the active network makes the head click open nothing and show the no-network
        // toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(opened(main, R.id.head_img));
        assertEquals(main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirmingClearsUserAndRows() {
        Constants.userId = "1001";
        // A stored login row gives logout something to delete.
        Tools.insertLoginInfo("13800138000", "123456");
        ChargingPileActivity main = personalTab();
        View exit = main.findViewById(R.id.exit_button);
        assertEquals(View.VISIBLE, exit.getVisibility());

        // The negative button cancels: after the looper runs the posted work, the id and the row
        // remain.
        click(main, R.id.exit_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1001", Constants.userId);
        assertEquals(1, DBManager.getQueryAll(UserInfo.class).size());

        // The positive button logs out: the id is cleared, the row deleted and the exit button
        // hidden.
        click(main, R.id.exit_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Constants.userId);
        assertEquals(0, DBManager.getQueryAll(UserInfo.class).size());
        assertEquals(View.GONE, exit.getVisibility());
    }

    @Test
    public void loggedInTabSurvivesItsViewBeingRecreated() {
        Constants.userId = "1001";
        ChargingPileActivity main = personalTab();
        FragmentManager fm = main.getSupportFragmentManager();
        // Looked up by the tag under which the main screen adds the personal tab.
        Fragment tab = fm.findFragmentByTag("PERSONAL_FRAGMENT_STRING");
        // Detaching and reattaching destroys and recreates the fragment's view while the instance
        // stays, so the new view must show the exit button again for the logged-in user.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.exit_button).getVisibility());
    }
}
