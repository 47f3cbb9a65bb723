package com.solreto.wastrans.around;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.bluetooth.ui.BluetoothMonitor;
import app.common.StorageUtils;
import butterknife.internal.DebouncingOnClickListener;
import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;

/** Set-up the around-translation tests share: a real sign-in and a connected headset. */
final class Around {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 60000));

    private static BluetoothHeadset profile;

    private Around() {
    }

    /** The headset profile of the last connected headset. */
    static BluetoothHeadset profile() {
        return profile;
    }

    static void disconnect() {
        BluetoothDeviceInfo.Companion.setConnectedDevice(null);
    }

    /** The app's start from its launcher, which seeds the translation languages. */
    static void start() {
        Robolectric.buildActivity(Ac_Welcome.class).setup();
    }

    /** Registers a new phone account through the app's request class and stores its login. */
    static LoginModel signIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-" + System.nanoTime());
        LoginModel[] out = new LoginModel[1];
        ProfileEditPresenter[] p = new ProfileEditPresenter[1];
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
        p[0].loginWithPhone("86", "1370" + SEQ.incrementAndGet() + "55", "secret1", 1);
        TestUtil.await(() -> out[0] != null);
        return out[0];
    }

    /** A connected headset of seconds of time on the server (0 none, < 0 lifetime). */
    static BluetoothDevice headset(long seconds) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        int n = SEQ.incrementAndGet();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice(String.format("7A:0B:11:%02X:%02X:%02X", n >> 16 & 255, n >> 8 & 255, n & 255));
        shadowOf(d).setName("WAS-M3");
        shadowOf(d).setConnected(true);
        shadowOf(d).setCreatedBond(true);
        shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(d);
        shadowOf(adapter).setBondedDevices(bonded);
        // the headset profile the app's monitor disconnects through
        profile = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(profile).addConnectedDevice(d);
        shadowOf(BluetoothMonitor.getInstance().adapter).setProfileProxy(BluetoothProfile.HEADSET, profile);
        SERVER.addDevice(d.getAddress(), seconds);
        BluetoothDeviceInfo.Companion.setConnectedDevice(d);
        return d;
    }

    /**
     * Taps a view. ButterKnife lets one tap through per main-looper turn and re-arms from a posted
     * runnable, which Robolectric drops when a test ends; so the guard is re-armed here first.
     */
    static void click(View v) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric gives each test its own files dir, while StorageUtils keeps the one of the first
     * test in this JVM (a device has only one): that path is made to lead to this test's dir.
     */
    static void sameFilesDir() throws IOException {
        Path kept = Paths.get(StorageUtils.rootDir), live = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        if (!Files.exists(kept) || !kept.toRealPath().equals(live.toRealPath())) {
            StorageUtils.deleteRecursive(kept.toFile());
            Files.createDirectories(kept.getParent());
            Files.createSymbolicLink(kept, live);
        }
    }

    /**
     * The file a shared content uri of the app's FileProvider names (its "files" root). It is read
     * here, not through the provider, whose roots are also kept from the first test in the JVM.
     */
    static File shared(Uri uri) {
        if (!uri.getPath().startsWith("/files/")) throw new AssertionError(uri);
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getPath().substring(7));
    }

    /** The next activity that from started, waiting for it; fails unless it is of class c. */
    static Intent next(Activity from, Class<?> c) {
        Intent[] got = new Intent[1];
        TestUtil.await(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (c != null && !c.getName().equals(got[0].getComponent() == null ? null : got[0].getComponent().getClassName())) {
            throw new AssertionError("started " + got[0]);
        }
        return got[0];
    }
}
