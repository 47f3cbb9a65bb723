package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import api.PaymentApi;
import app.bluetooth.ui.BluetoothMonitor;
import app.bluetooth.ui.UseLoggingManager;
import app.common.DateUtil;
import app.config.WeChatConfig;
import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;
import speech.SpeechRecognizerManager;

/** Steps the translation tests share: the device, a real sign-in, the app from its launcher. */
final class Flow {
    private static int next = (int) (System.nanoTime() % 100000);

    private Flow() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone: an id, and the permissions a user grants. */
    static void grantAll() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "phone" + (next++));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA);
    }

    /** A paired headset of this name with a fresh address; Bluetooth on. */
    static BluetoothDevice headset(String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice(String.format("00:11:22:33:%02X:%02X", next % 256, (next++ / 256) % 256));
        shadowOf(d).setName(name);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(d);
        shadowOf(adapter).setBondedDevices(bonded);
        return d;
    }

    /** The system's headset-profile broadcast for this device. */
    static void headsetState(BluetoothDevice d, int state) {
        shadowOf(d).setConnected(state == BluetoothHeadset.STATE_CONNECTED);
        app().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, d).putExtra(BluetoothHeadset.EXTRA_STATE, state));
    }

    /**
     * The app's singletons as a new process has them (Robolectric keeps statics from test to test):
     * the last service stopped, no listeners, nothing connected or recognising, no uses counted.
     */
    static void freshProcess() {
        if (MainService.getInstance() != null) MainService.getInstance().onDestroy();
        MainService.asrRunning = false;
        MainService.imeiChecked = false;
        MainService.connectedDevice = null;
        BtDeviceMatcher.getInstance().reset();
        BluetoothMonitor.listeners.clear();
        WeChatConfig.stateOne = "";
        WeChatConfig.stateTwo = "";
        try {
            Field f = UseLoggingManager.class.getDeclaredField("INSTANCE");
            f.setAccessible(true);
            f.set(null, new UseLoggingManager());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SpeechRecognizerManager asr = SpeechRecognizerManager.getInstance();
        await(() -> asr.isReady.get() && !asr.isRecognizing.get());
    }

    /**
     * The app from its launcher after a process start: splash, device list, this headset model's
     * row, the headset screen; the started MainService is created as the system would.
     */
    static TranslateHeadsetActivity start(int modelRow) {
        freshProcess();
        Ac_Welcome w = Robolectric.buildActivity(Ac_Welcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceSelectActivity d = Robolectric.buildActivity(DeviceSelectActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        Robolectric.buildService(MainService.class, shadowOf(app()).getNextStartedService()).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.findViewById(modelRow).performClick();
        return Robolectric.buildActivity(TranslateHeadsetActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    /**
     * Signed in, a headset with an hour of time connected and authorised, this model's headset
     * screen open on the screen that this home button leads to.
     */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F open(String headsetName, int modelRow, int button) {
        grantAll();
        signIn();
        BluetoothDevice d = headset(headsetName);
        SERVER.addDevice(d.getAddress(), 3600);
        headsetState(d, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = start(modelRow);
        awaitAuthorised(a, d);
        Fragment home = current(a);
        home.requireView().findViewById(button).performClick();
        await(() -> current(a) != home);
        return (F) current(a);
    }

    /** Like TestUtil.await, with the clock moving on so that the app's delayed posts run too. */
    static void await(BooleanSupplier c) {
        await(c, false);
    }

    /**
     * With realTime, the clock moves no faster than real time, so that the app's delays keep the
     * margins they have on a phone against its own threads (the offline engine's).
     */
    static void await(BooleanSupplier c, boolean realTime) {
        long last = System.currentTimeMillis(), end = last + 15000;
        while (!c.getAsBoolean()) {
            long now = System.currentTimeMillis();
            if (now > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(realTime ? now - last : 50));
            last = now;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the home screen shows the time the server gave this headset. */
    static void awaitAuthorised(TranslateHeadsetActivity a, BluetoothDevice d) {
        await(() -> SERVER.device(d.getAddress()).get("owner") != null);
        String end = DateUtil.formatDate((Long) SERVER.device(d.getAddress()).get("endTime"));
        await(() -> end.equals(((TextView) current(a).requireView().findViewById(R.id.tv_home_hearing_new_time)).getText().toString()));
    }

    /** Whether the app has sent this broadcast since the test began. */
    static boolean sent(String action) {
        return shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    static Fragment current(TranslateHeadsetActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A request's answer; a refusal or a network failure fails the test. */
    static final class Reply implements ApiCallback {
        volatile BaseModel ok;

        public void onSuccess2(BaseModel r, int what) {
            ok = r;
        }

        public void onFailure(int c, String m, int what) {
            throw new AssertionError(m);
        }

        public void onError(int what) {
            throw new AssertionError("network");
        }

        public void onComplete() {
        }

        public String getErrorMessage(int what) {
            return "";
        }

        BaseModel await() {
            Flow.await(() -> ok != null);
            return ok;
        }
    }

    /** Registers a new phone account through the app's request class and stores its login as the app does. */
    static LoginModel signIn() {
        Reply r = new Reply();
        ProfileEditPresenter p = new ProfileEditPresenter(r);
        p.loginWithPhone("86", "1390" + (next++) + "77", "secret1", 1);
        LoginModel login = (LoginModel) r.await().getData();
        p.saveLoginModel(login);
        return login;
    }

    /** A year of offline time for this phone: paid in Play, then reported through the app's request. */
    static void buyOfflineTime() {
        String token = "offline-" + (next++), product = "wastrans_offline_365d";
        BillingClient.testMarkPaid(product, token);
        SERVER.markGooglePurchasePaid(token);
        BillingClient play = BillingClient.newBuilder(app()).setListener((r, l) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        play.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult b) {
            }

            public void onBillingServiceDisconnected() {
            }
        });
        Purchase[] bought = new Purchase[1];
        play.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (r, list) -> list.stream().filter(x -> token.equals(x.getPurchaseToken())).forEach(x -> bought[0] = x));
        await(() -> bought[0] != null);
        Reply r = new Reply();
        new PaymentApi(r).rechargeByGooglePurchase(1, "", product, "", bought[0], "", "");
        r.await();
    }
}
