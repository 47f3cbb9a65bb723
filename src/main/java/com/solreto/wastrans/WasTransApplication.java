/*
 * Application subclass that sets up process-wide services at startup. onCreate stores the instance
 * in INSTANCE, then initApp enables logging, gives PreferenceUtils the context, builds the shared
 * OkHttp client and the TransRepository, applies the locale, registers activity lifecycle tracking
 * and registers with BluetoothMonitor. The lifecycle callbacks count started activities and send a
 * broadcast when that count leaves or returns to zero. Three public lists with getters and
 * setters, plus the static INSTANCE and dataManager, form state shared with the rest of the app.
 */
package com.solreto.wastrans;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.bluetooth.ui.BluetoothMonitor;
import app.common.DeviceInfoUtils;
import app.common.Logger;
import app.common.PreferenceUtils;
import app.util.InstanceHolder;

import com.solreto.wastrans.login.okhttp.cookie.store.PersistentCookieStore;
import com.solreto.wastrans.service.version1.model.TransRepository;

import database.TransDao;

import locale.LocaleChangeHelper;

import cookie.CookieJarImpl;

import interceptor.HeaderInterceptor;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public class WasTransApplication extends Application {

    public static TransRepository dataManager;
    public static WasTransApplication INSTANCE;

    /**
     * Number of activities between onStart and onStop, changed only by the callbacks registered in
     * registerLifecycleCallbacks.
     */
    public int activityCount = 0;
    public boolean inBackground = false;

    public static boolean debugEnabled;

    public static WasTransApplication getInstance() {
        return INSTANCE;
    }

    public ArrayList primaryList = new ArrayList();

    public ArrayList tertiaryList = new ArrayList();

    public final void registerLifecycleCallbacks() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
                // The pre-increment means the broadcast fires only on the 0 to 1 transition: when
                // the first activity starts, not when a second one starts on top of it.
                if (++activityCount == 1) {
                    Intent intent = new Intent("action_app_switch_front");
                    sendBroadcast(intent);
                    inBackground = false;
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
                // Fires only when the last started activity stops, going from 1 to 0. Moving
                // between activities keeps the count above 0, because the next activity starts
                // before the previous one stops.
                if (--activityCount == 0) {
                    Intent intent = new Intent("ACTION_APP_SWITCH_BACKGROUND");
                    sendBroadcast(intent);
                    inBackground = true;
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context returned by LocaleChangeHelper.wrapContext, not the raw base, becomes this
        // application's base context.
        super.attachBaseContext(LocaleChangeHelper.wrapContext(base));
    }

    public boolean isInBackground() {
        // Computed from activityCount, not read from the inBackground field, so it is also true
        // before any activity has started.
        return activityCount == 0;
    }
    public ArrayList getSecondaryList() {
        return secondaryList;
    }

    public ArrayList getPrimaryList() {
        return primaryList;
    }

    public ArrayList getTertiaryList() {
        return tertiaryList;
    }

    public ArrayList secondaryList = new ArrayList();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApp, so getInstance() returns this object during and after
        // initialization; before onCreate runs it returns null.
        INSTANCE = this;
        initApp();
    }

    public final void initApp() {
        Logger.setEnabled(true);

        PreferenceUtils.setAppContext(this);
        initNetwork();

        LocaleChangeHelper.applyLocale(this);
        registerLifecycleCallbacks();
        BluetoothMonitor.getInstance().register(this);
    }

    public final void initNetwork() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only in debuggable builds; other builds use
        // Level.NONE.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        interceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // Both timeouts are 10 seconds. OkHttp runs application interceptors in the order they are
        // added, so any change the header interceptor makes to a request is seen by the logging
        // interceptor after it.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .addInterceptor(new HeaderInterceptor(DeviceInfoUtils.getAppVersionName()))
                .addInterceptor(interceptor)
                .build();
        OkHttpUtils.setClient(client);
        // dataManager is static and is replaced each time initNetwork runs.
        dataManager = new TransRepository(new TransDao(this), InstanceHolder.getInstance());
    }

    /**
     * The setters store the given reference without copying it, so the caller and this object
     * share the same list.
     */
    public void setSecondaryList(ArrayList secondaryList) {
        this.secondaryList = secondaryList;
    }

    public void setPrimaryList(ArrayList primaryList) {
        this.primaryList = primaryList;
    }

    public void setTertiaryList(ArrayList tertiaryList) {
        this.tertiaryList = tertiaryList;
    }
}
