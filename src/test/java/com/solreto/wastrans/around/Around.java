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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import app.bluetooth.ui.BluetoothMonitor;
import app.common.StorageUtils;
import app.profile.ProfileEditPresenter;
import app.request.ApiCallback;
import database.TransDao;

/** What the around-translation tests share: a real sign-in, a connected headset, taps, clean-up. */
abstract class Around {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 60000));
    static BluetoothHeadset profile;

    /** Statics and saved translations outlive a test: leave them as found. */
    @After
    public void leaveAsFound() {
        BluetoothDeviceInfo.Companion.setConnectedDevice(null);
        BtDeviceMatcher.getInstance().reset();
        MainService.workMode = 3;
        for (String mode : new String[]{"3", "4", "7"}) new TransDao(RuntimeEnvironment.getApplication()).removeTransByMode(mode);
    }

    /** A phone of its own; a new account signed in through the app's request class, stored as the app does. */
    static LoginModel signIn() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-" + System.nanoTime());
        LoginModel[] out = new LoginModel[1];
        ProfileEditPresenter[] p = new ProfileEditPresenter[1];
        p[0] = new ProfileEditPresenter(new ApiCallback() {
            public void onSuccess2(BaseModel r, int what) { p[0].saveLoginModel(out[0] = (LoginModel) r.getData()); }
            public void onFailure(int c, String m, int what) { throw new AssertionError(m); }
            public void onError(int what) { throw new AssertionError("network"); }
            public void onComplete() { }
            public String getErrorMessage(int what) { return ""; }
        });
        p[0].loginWithPhone("86", "1370" + SEQ.incrementAndGet() + "55", "secret1", 1);
        TestUtil.await(() -> out[0] != null);
        return out[0];
    }

    /** A paired, connected headset with seconds of time on the server (0 none, < 0 lifetime). */
    static BluetoothDevice headset(long seconds) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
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
        profile = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(profile).addConnectedDevice(d);
        shadowOf(BluetoothMonitor.getInstance().adapter).setProfileProxy(BluetoothProfile.HEADSET, profile);
        SERVER.addDevice(d.getAddress(), seconds);
        BluetoothDeviceInfo.Companion.setConnectedDevice(d);
        return d;
    }

    /** Taps a view; ButterKnife's one-tap-per-turn guard is re-armed first (Robolectric drops its re-arming post between tests). */
    static void click(View v) {
        TestUtil.openTapGate();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test has its own files dir, StorageUtils and FileProvider keep the first test's (a device has one): link them. */
    static void sameFilesDir() throws IOException {
        Path kept = Paths.get(StorageUtils.rootDir), live = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        if (!Files.exists(kept) || !kept.toRealPath().equals(live.toRealPath())) {
            StorageUtils.deleteRecursive(kept.toFile());
            Files.createDirectories(kept.getParent());
            Files.createSymbolicLink(kept, live);
        }
    }

    /** The file a shared uri of the FileProvider's "files" root names. */
    static File shared(Uri uri) {
        if (!uri.getPath().startsWith("/files/")) throw new AssertionError(uri);
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getPath().substring(7));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Row index of a list, laid out as on a phone screen. */
    static View row(Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        return rv.getChildAt(index);
    }

    /** Waits for the next activity that from starts; fails unless it is of class c (any when null). */
    static Intent next(Activity from, Class<?> c) {
        Intent[] got = new Intent[1];
        TestUtil.await(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (c != null && !c.getName().equals(got[0].getComponent() == null ? null : got[0].getComponent().getClassName())) {
            throw new AssertionError("started " + got[0]);
        }
        return got[0];
    }
}
