package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.LoginModel;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetEarthFragment;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;
import com.solreto.wastrans.v1ui.TranslateHeadsetTouchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The headset home screen follows Bluetooth, authorises the headset and opens the three modes. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetHomeTest {

    @Test
    public void bluetoothStatesAuthorisationAndFeatureButtons() {
        Flow.grantAll();
        LoginModel login = Flow.signIn();
        BluetoothDevice m3 = Flow.headset("WAS-M3");
        SERVER.addDevice(m3.getAddress(), 30L * 24 * 3600);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        View v = Flow.current(a).requireView();
        View info = v.findViewById(R.id.ly_hearings_devices_info_layout);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getViewModel().getHeadsetConnectStatus());
        Flow.headsetState(m3, BluetoothHeadset.STATE_CONNECTING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.getViewModel().getHeadsetConnectStatus());
        assertEquals(View.GONE, info.getVisibility());

        Flow.headsetState(m3, BluetoothHeadset.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("WAS-M3", ((TextView) v.findViewById(R.id.tv_home_hearing_headset)).getText().toString());
        // the server binds the headset to this account and hands its time back, shown as the expiry
        Flow.awaitAuthorised(a, m3);
        assertEquals(String.valueOf(login.getUid()), String.valueOf(SERVER.device(m3.getAddress()).get("owner")));

        Class<?>[] targets = {TranslateHeadsetPlayFragment.class, TranslateHeadsetTouchFragment.class, TranslateHeadsetEarthFragment.class};
        int[] buttons = {R.id.iv_home_heByAR, R.id.iv_home_hearings_chat, R.id.iv_hearings_chat};
        for (int i = 0; i < 3; i++) {
            Flow.current(a).requireView().findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(targets[i], Flow.current(a).getClass());
            NavHostFragment.findNavController(Flow.current(a)).popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
