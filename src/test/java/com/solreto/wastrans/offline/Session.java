/*
 * Test fixture shared by the offline and recharge tests, with static helpers for clicking, reading
 * started screens, laying out list rows and setting unzip flags. Construction runs in order: set
 * ANDROID_ID, clear any connected headset, sign in, set the app's version code to 36, then start
 * the launcher activity. It then waits until the launched app stores 36 as its language sync code
 * and gives the looper 2 s to move on to DeviceSelectActivity. The instance keeps app, phone and
 * the optional headset that connectHeadset and headsetEnd share.
 */
package com.solreto.wastrans.offline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.TestWasTransApplication;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.CardExchangeActivity;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;
import com.solreto.wastrans.v1ui.MyProfileActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.api.LoginRequest;
import app.common.PreferenceUtils;
import app.config.ApiUrls;
import contract.LoginView;
import stubs.server.StandInServer;

/**
 * Where the offline and recharge jobs start: a phone of its own (ANDROID_ID), an account registered
 * and signed in on the stand-in server through the app's LoginRequest, the app started from its
 * launcher; on request a headset connected and authorised by the profile screen.
 */
final class Session {
    /**
     * SERVER is static and outlives each test, so accounts, devices, cards and tokens are made
     * unique with nanoTime.
     */
    static final StandInServer SERVER = TestWasTransApplication.SERVER;

    final WasTransApplication app = (WasTransApplication) RuntimeEnvironment.getApplication();
    final String phone = "phone-" + System.nanoTime();
    BluetoothDevice headset;

    Session() throws Exception {
        // The device id is set before sign-in and launch, so both see this phone.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, phone);
        // The connected device is held statically in the Companion, so a headset from an earlier
        // test is cleared first.
        BluetoothDeviceInfo.Companion.setConnectedDevice(null);
        signIn();
        // The version code must be set before launch, because the wait below compares the stored
        // sync code with this 36.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(36);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity's class is taken from the launch intent and built with that same
        // intent.
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestUtil.await(() -> PreferenceUtils.getLong("askSpName", "sp_synchro_save_lang_code") == 36);
        // 2 s of looper time lets the welcome screen's delayed work run before its next screen is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(DeviceSelectActivity.class.getName(), next(welcome));
    }

    private void signIn() {
        // The account is "139" plus nanoTime mod 100,000,000, with no zero padding. For example,
        // nanoTime 1234567890123 gives "13967890123".
        String account = "139" + System.nanoTime() % 100_000_000L;
        // One slot the anonymous view writes: data on success, the message on failure, "network
        // error" on error. null means still waiting, so it is cleared between register and login.
        Object[] got = new Object[1];
        LoginView view = new LoginView() {
            public String getPassword() { return "secret1"; }
            public String getUsername() { return account; }
            public void dismissDialogs() { }
            public void onSuccess2(BaseModel m, int what) { got[0] = m.getData(); }
            public void onFailure(int code, String message, int what) { got[0] = message; }
            public void onError(int what) { got[0] = "network error"; }
            public void onComplete() { }
            public String getErrorMessage(int id) { return ""; }
        };
        LoginRequest request = new LoginRequest(view);
        Map<String, String> form = new HashMap<>();
        form.put("phone", account);
        form.put("password", "secret1");
        request.requestWithLanguage(new TypeToken<BaseModel<LoginModel>>() { }.getType(), ApiUrls.registerByPhoneUrl, form, view, 0);
        TestUtil.await(() -> got[0] != null);
        got[0] = null;
        request.login(1);
        TestUtil.await(() -> got[0] != null);
        // The cast assumes login succeeded. A failure leaves a String in got[0], and the cast then
        // throws ClassCastException.
        request.saveLoginModel((LoginModel) got[0]);
    }

    /** A headset with seconds of time (0 none) connects; the profile screen authorises it. */
    void connectHeadset(long seconds) {
        long n = System.nanoTime();
        // Bits 32–39, 16–23, 8–15 and 0–7 of nanoTime form the last four bytes, and bits 24–31 are
        // skipped. For example, n = 0x0A12345678 gives 5C:0A:0A:34:56:78.
        String mac = String.format("5C:0A:%02X:%02X:%02X:%02X", n >> 32 & 255, n >> 16 & 255, n >> 8 & 255, n & 255);
        SERVER.addDevice(mac, seconds);
        // Bluetooth permissions are granted before the profile screen is built, so it can read the
        // connected headset.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(headset).setName("WAS-M3");
        BluetoothDeviceInfo.Companion.setConnectedDevice(headset);
        // Building the profile screen authorises the headset. The wait ends once the screen has
        // saved the local device preference.
        Robolectric.buildActivity(MyProfileActivity.class).setup();
        TestUtil.await(() -> PreferenceUtils.getObject(app, "askSpName", "save_local_bluetooth_device") != null);
    }

    /** The headset's online time end on the server (0: none). */
    long headsetEnd() {
        // The server's endTime is cast to Long and unboxed. The caller must have connected a
        // headset first, or headset is null.
        return (Long) SERVER.device(headset.getAddress()).get("endTime");
    }

    /** Types the pin into the card screen and sends it. */
    static CardExchangeActivity redeem(String pin) {
        // The pin is split into fifths by integer division. A 17-char pin cuts at 0, 3, 6, 10, 13
        // and 17, giving pieces of 3, 3, 4, 3 and 4.
        CardExchangeActivity a = Robolectric.buildActivity(CardExchangeActivity.class).setup().get();
        int[] ids = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four, R.id.et_five};
        for (int i = 0; i < 5; i++) {
            ((EditText) a.findViewById(ids[i])).setText(pin.substring(i * pin.length() / 5, (i + 1) * pin.length() / 5));
        }
        click(a, R.id.btn_exchange);
        return a;
    }

    /** Clicks a view and lets ButterKnife's click debounce reset. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the main-looper work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and returns its class name, or null when nothing was started.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The list laid out, then its row at position. */
    static View row(RecyclerView list, int position) {
        // The unspecified measure and a 1000×5000 layout make the RecyclerView bind rows. A
        // position outside the laid-out rows has no holder, and the call then throws
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The flag the download writes once a language's zip is unpacked. */
    static void unzipped(String flagCode) {
        // The key is this prefix plus the flag code, in shared preferences under "askSpName".
        PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_success_new_1_" + flagCode, true);
    }
}
