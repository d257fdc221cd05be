package com.ralrovan.qianfeng;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrovan.qianfeng.common.Constants;
import com.ralrovan.qianfeng.common.DBManager;
import com.ralrovan.qianfeng.common.baserx.RxBus;
import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: points RestDataSource at the server stand-in (started once) or at another URL,
 * clears the app's statics between tests, waits for answers that arrive on OkHttp's threads and
 * are delivered on the main looper, and holds the view helpers the tests share.
 */
public final class TestEnv {
    private static StandInServer server;
    private static int phones;

    /**
     * Called first in each test: the stand-in, nobody logged in, no balance known, a fresh local
     * database and a fresh bus (screens of earlier tests stay subscribed to the old one).
     */
    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        pointAt(server.baseUrl());
        Constants.userId = null;
        Constants.remainSum = null;
        // DBManager keeps Default.db open in a static, while each test has its own app folder.
        Object orm = ReflectionHelpers.getStaticField(DBManager.class, "liteOrm");
        if (orm != null) {
            ReflectionHelpers.<SQLiteDatabase>getField(orm, "db").close();
        }
        ReflectionHelpers.setStaticField(DBManager.class, "liteOrm", null);
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        return server;
    }

    public static void pointAt(String url) {
        // ButterKnife re-enables clicks from a main-looper task that Robolectric drops between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        System.setProperty("qianfeng.endpoint", url);
        ReflectionHelpers.setStaticField(RestDataSource.class, "instance", null);
        RestDataSource.init(RuntimeEnvironment.getApplication());
    }

    /** A phone number no user of the stand-in has. */
    public static String newPhone() {
        return String.format(Locale.US, "137%08d", ++phones);
    }

    /** A new user of the stand-in, with a phone of its own, password 123456 and 100 yuan. */
    public static StandInServer.User newUser() {
        StandInServer.User user = server.user(newPhone(), StandInServer.md5("123456"));
        user.balance = 100;
        return user;
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks and idles, so a debounced (ButterKnife) view takes clicks again. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One touch event at height y, e.g. a step of a pull to refresh. */
    public static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    /** The first view of the class in the tree, e.g. the list in a dialog built in code. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
