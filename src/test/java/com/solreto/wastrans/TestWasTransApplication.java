package com.solreto.wastrans;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.StandInServer;

/**
 * Robolectric creates this in place of WasTransApplication (its "Test" + name rule): the same
 * application, with the stand-in server started and the app's hosts pointed at it before any URL
 * is built.
 */
public class TestWasTransApplication extends WasTransApplication {

    public static final StandInServer SERVER = StandInServer.start();

    static {
        System.setProperty("wastrans.server", SERVER.baseUrl());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ButterKnife lets one tap through per main-looper turn and re-arms from a posted task;
        // Robolectric drops that task when a test ends, so each test starts re-armed.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
