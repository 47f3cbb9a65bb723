package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.widget.TextView;

import app.common.DateUtil;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;

import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.HashSet;
import java.util.Set;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;

import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;

/** Steps the translation tests share: a real sign-in against the stand-in server. */
final class Flow {
    private static int next = (int) (System.nanoTime() % 100000);

    static {
        // the app's Google Cloud channels go to the local gRPC stand-in
        System.setProperty("wastrans.google", stubs.server.grpc.GoogleCloudStandIn.start().target());
    }

    private Flow() {
    }

    /** Permissions a user grants on first use; the key values the stand-in key library hands out; a signed package. */
    static void grantAll() {
        Thread.currentThread().setName("main"); // as Android names its main thread (the app checks the name)
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        for (String k : new String[]{"getSstKey", "getTtsKey", "getMicrosoftSstKey", "getMicrosoftMtKey", "getMicrosoftTtsKey"}) {
            System.setProperty("secret." + k, "stand-in-" + k);
        }
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "phone" + (next++));
        android.content.pm.PackageInfo pi = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        pi.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0123456789abcdef")};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.CAMERA);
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
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, d).putExtra(BluetoothHeadset.EXTRA_STATE, state));
    }

    /**
     * The app from its launcher, as after a process start: splash, device list, this headset model's
     * row, the headset screen; the started MainService is created as the system would.
     */
    static TranslateHeadsetActivity start(int modelRow) {
        if (MainService.getInstance() != null) MainService.getInstance().onDestroy();
        MainService.asrRunning = false;
        BtDeviceMatcher.getInstance().reset();
        Ac_Welcome w = Robolectric.buildActivity(Ac_Welcome.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceSelectActivity d = Robolectric.buildActivity(DeviceSelectActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        Robolectric.buildService(MainService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        d.findViewById(modelRow).performClick();
        return Robolectric.buildActivity(TranslateHeadsetActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
    }

    /** What each new recording hears next: these words as bytes (the speech stand-ins hear text as text). */
    static void speak(String words) {
        byte[] b = (words + "\n").getBytes(StandardCharsets.UTF_8);
        java.util.Map<Object, int[]> read = new java.util.WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                int[] pos = read.computeIfAbsent(r, k -> new int[1]);
                int n = Math.max(0, Math.min(size, b.length - pos[0]));
                System.arraycopy(b, pos[0], buf, off, n);
                pos[0] += n;
                return n;
            }
        });
    }

    /** The headset screen of an M3 headset the server knows, open on face to face (Play). */
    static com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment openPlay() {
        grantAll();
        signIn();
        BluetoothDevice m3 = headset("WAS-M3");
        SERVER.addDevice(m3.getAddress(), 3600);
        headsetState(m3, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = start(R.id.ll_m3);
        awaitAuthorised(a, m3);
        current(a).requireView().findViewById(R.id.iv_home_heByAR).performClick();
        await(() -> current(a) instanceof com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment);
        return (com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment) current(a);
    }

    /** Like TestUtil.await, with the clock moving on (the app's delayed posts run too). */
    static void await(java.util.function.BooleanSupplier c) {
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the home screen shows the time the server gave this headset. */
    static void awaitAuthorised(TranslateHeadsetActivity a, BluetoothDevice d) {
        TestUtil.await(() -> SERVER.device(d.getAddress()).get("owner") != null);
        String end = DateUtil.formatDate((Long) SERVER.device(d.getAddress()).get("endTime"));
        await(() -> end.equals(((TextView) current(a).requireView().findViewById(R.id.tv_home_hearing_new_time)).getText().toString()));
    }

    /** Whether the app has sent this broadcast since the test began. */
    static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    static Fragment current(TranslateHeadsetActivity a) {
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Registers a new phone account through the app's request class and stores its login as the app does. */
    static LoginModel signIn() {
        final LoginModel[] out = new LoginModel[1];
        final ProfileEditPresenter[] p = new ProfileEditPresenter[1];
        p[0] = new ProfileEditPresenter(new ApiCallback() {
            public void onSuccess2(BaseModel r, int what) {
                p[0].saveLoginModel(out[0] = (LoginModel) r.getData());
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
        });
        p[0].loginWithPhone("86", "1390" + (next++) + "77", "secret1", 1);
        TestUtil.await(() -> out[0] != null);
        return out[0];
    }
}
