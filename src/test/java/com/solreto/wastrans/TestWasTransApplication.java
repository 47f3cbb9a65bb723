package com.solreto.wastrans;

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
        // each test starts with ButterKnife's tap gate open
        TestUtil.openTapGate();
    }
}
