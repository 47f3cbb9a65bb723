/*
 * Exercises what the application sets up when it starts. The first test checks the state onCreate
 * leaves behind: the singleton, the preference context, the HTTP header interceptor, the data
 * manager, the language seeded from the device, and the Bluetooth receiver. The second test drives
 * one activity through start and stop and checks the foreground and background broadcasts and the
 * inBackground flag. The last two tests go through stores reached from the application: login and
 * translations through dataManager, and the stored UI language through LocaleChangeHelper.
 */
package com.solreto.wastrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Locale;

import app.bluetooth.ui.BluetoothMonitor;
import app.common.PreferenceUtils;
import interceptor.HeaderInterceptor;
import locale.LocaleChangeHelper;

/** The process start: what WasTransApplication sets up, and the stores it hands on. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    /**
     * Robolectric runs TestWasTransApplication, which extends WasTransApplication, so this cast
     * holds.
     */
    private final WasTransApplication app = (WasTransApplication) RuntimeEnvironment.getApplication();

    @Test
    public void onCreateSetsUpPreferencesNetworkRepositoryLocaleAndBluetooth() {
        // PreferenceUtils keeps this same object as its context, so the preference reads and
        // writes below use this application's store.
        assertSame(app, WasTransApplication.getInstance());
        assertSame(app, PreferenceUtils.appContext);
        // anyMatch only requires a HeaderInterceptor somewhere in the shared client's interceptor
        // list; its position in the chain is not checked.
        assertTrue(OkHttpUtils.getInstance().getOkHttpClient().interceptors().stream()
                .anyMatch(i -> i instanceof HeaderInterceptor));
        assertNotNull(WasTransApplication.dataManager);
        // the UI language is seeded from the device's language (en_US here) and applied
        assertEquals("en_US", PreferenceUtils.getString("askSpName", "defaultLanguage"));
        // The receiver is matched by identity against the receivers registered on the application
        // itself.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == BluetoothMonitor.getInstance().receiver));
    }

    @Test
    public void firstStartAndLastStopBroadcastForegroundAndBackground() {
        // setup runs create, start and resume. With this as the only activity, its start is the
        // app's first start. Only the newest broadcast is checked, because earlier ones may come
        // before it.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("action_app_switch_front", sent.get(sent.size() - 1).getAction());
        assertFalse(app.inBackground);
        // Stopping the only started activity makes this the last stop, which must send the
        // background action and set inBackground.
        controller.pause().stop();
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals("ACTION_APP_SWITCH_BACKGROUND", sent.get(sent.size() - 1).getAction());
        assertTrue(app.inBackground);
    }

    @Test
    public void translationIsSavedOnceAndReadBackThroughTheRepository() {
        // The login is stored under the key that dataManager.getLoginModel reads, so uid 7 comes
        // back through the data manager.
        LoginModel login = new LoginModel();
        login.setUid(7);
        login.setToken("t");
        PreferenceUtils.putObject(app, "askSpName", "askLoginModel", login);
        // the stored object comes back as an equal object of its own class
        assertEquals(7, WasTransApplication.dataManager.getLoginModel().getUid());

        TranslateLanModel from = new TranslateLanModel();
        from.setFlagCode("en");
        // Each model is saved twice, so the four save calls carry only two uuids, u0 and u1. The
        // count of 2 below shows that a repeated uuid does not add a row.
        for (int i = 0; i < 2; i++) {
            TransLateModel model = new TransLateModel();
            model.setUuid("u" + i);
            model.setContent("hello " + i);
            model.setTransContent("hallo " + i);
            model.setMode(5);
            model.setLeft(i == 0);
            model.setFromLang(from);
            WasTransApplication.dataManager.saveTranslation(model);
            WasTransApplication.dataManager.saveTranslation(model);
        }
        // Rows come back in save order for mode 5: u0 first and u1 second. The left flag and the
        // nested source language survive the round trip.
        List<TransLateModel> all = WasTransApplication.dataManager.getAllHistoryMsg(5);
        assertEquals(2, all.size());
        assertEquals("hello 0", all.get(0).getContent());
        assertEquals("hallo 1", all.get(1).getTransContent());
        assertTrue(all.get(0).isLeft());
        assertEquals("en", all.get(0).getFromLang().getFlagCode());
        // The paged query, called with these arguments, also finds both mode 5 rows.
        assertEquals(2, WasTransApplication.dataManager.getMsgList("", 0, 5).size());
        // Nothing was saved under mode 4, so history is kept separate per mode.
        assertTrue(WasTransApplication.dataManager.getAllHistoryMsg(4).isEmpty());
    }

    @Test
    public void storedUiLanguageIsAppliedToNewContexts() {
        // wrapContext reads this stored value, so the first locale of the wrapped context must be
        // Simplified Chinese.
        PreferenceUtils.putString("askSpName", "defaultLanguage", "zh_CN");
        Context wrapped = LocaleChangeHelper.wrapContext(app.getBaseContext());
        assertEquals(Locale.SIMPLIFIED_CHINESE, wrapped.getResources().getConfiguration().getLocales().get(0));
    }
}
