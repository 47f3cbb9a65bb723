/*
 * Holds the app's single OkHttpClient and the main-thread executor that request callbacks are
 * delivered through. setClient creates the singleton on first use or swaps its client later, and
 * getInstance falls back to it. The static get and post methods return fresh request builders.
 * cancel stops queued and running calls whose request tag equals the given tag.
 */
package com.solreto.wastrans.login.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.solreto.wastrans.login.okhttp.builder.GetBuilder;
import com.solreto.wastrans.login.okhttp.builder.PostFormBuilder;

import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP helper: one OkHttpClient, request builders, and a delivery executor that runs
 * callbacks on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile so a thread that reads the instance without a lock still sees it fully constructed.
     */
    private static volatile OkHttpUtils instance;
    private OkHttpClient okHttpClient;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each Runnable is posted to the main looper's queue, so callbacks run on the UI thread in the
     * order they were posted.
     */
    private final Executor delivery = handler::post;

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client == null ? new OkHttpClient() : client;
    }

    /**
     * The first call creates the instance, with a default client when client is null. Later calls
     * swap the shared client only for a non-null argument, and calls already issued keep their old
     * client.
     */
    public static synchronized OkHttpUtils setClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        } else if (client != null) {
            instance.okHttpClient = client;
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        // The unlocked read is the fast path. The fallback goes through the synchronized
        // setClient, which checks again, so concurrent first calls still create only one instance.
        return instance == null ? setClient(null) : instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Executor getDelivery() {
        return delivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every queued or running call tagged with tag. */
    public void cancel(Object tag) {
        // A null tag matches nothing, so cancel(null) leaves every call running. Queued calls are
        // checked before running ones.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }
}
