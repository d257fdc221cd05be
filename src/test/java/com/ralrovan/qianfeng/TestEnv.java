package com.ralrovan.qianfeng;

import android.os.Looper;

import com.ralrovan.qianfeng.network.RestDataSource;
import com.ralrovan.qianfeng.stub.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: points RestDataSource at the server stand-in (started once) or at another URL,
 * and waits for answers that arrive on OkHttp's threads and are delivered on the main looper.
 */
public final class TestEnv {
    private static StandInServer server;

    public static StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
        }
        pointAt(server.baseUrl());
        return server;
    }

    public static void pointAt(String url) {
        // ButterKnife re-enables clicks from a main-looper task that Robolectric drops between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        System.setProperty("qianfeng.endpoint", url);
        try {
            Field instance = RestDataSource.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        RestDataSource.init(RuntimeEnvironment.getApplication());
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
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
}
