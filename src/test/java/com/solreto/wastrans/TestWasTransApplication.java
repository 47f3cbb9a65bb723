package com.solreto.wastrans;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.StandInServer;
import stubs.server.grpc.GoogleCloudStandIn;

/**
 * Robolectric creates this in place of WasTransApplication (its "Test" + name rule): the same
 * application, started with every stand-in in place before any URL or channel is built: the
 * stand-in server and the Google Cloud gRPC stand-in, with the app's hosts pointed at them; the key
 * values the stand-in key settings hand out; a signed package; a media player that plays any file;
 * the main thread named as Android names it.
 */
public class TestWasTransApplication extends WasTransApplication {

    public static final StandInServer SERVER = StandInServer.start();
    public static final GoogleCloudStandIn GOOGLE = GoogleCloudStandIn.start();

    static {
        System.setProperty("wastrans.server", SERVER.baseUrl());
        System.setProperty("wastrans.google", GOOGLE.target());
        for (String k : new String[]{"getSstKey", "getTtsKey", "getMicrosoftSstKey", "getMicrosoftMtKey",
                "getMicrosoftTtsKey", "getOfflineAppId"}) {
            System.setProperty("secret." + k, "stand-in-" + k);
        }
    }

    @Override
    public void onCreate() {
        // Android names the main thread "main" (the app checks)
        Thread.currentThread().setName("main");
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
        // each test starts with ButterKnife's tap gate open
        TestUtil.openTapGate();
    }
}
