/*
 * Follows a signed-in launch from the welcome screen to the device list and checks three things:
 * MainService starts with a foreground notification that has a small icon, an update dialog
 * appears while the server reports a higher version, and each model row opens the headset screen
 * with its own matcher mode.
 */
package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.home.DeviceSelectActivity;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.v1ui.MyProfileActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The headset model list, the profile button, the service start and the update check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSelectTest {

    @Test
    public void modelsOpenTheHeadsetScreenServiceStartsAndNewerVersionIsOffered() {
        Flow.grantAll();
        Flow.freshProcess();
        Flow.signIn();
        // A latest version far above the app's own makes the update check find a newer one.
        SERVER.setLatestVersion(Long.MAX_VALUE / 2, false);
        Ac_Welcome w = Robolectric.buildActivity(Ac_Welcome.class).setup().get();
        // Two idle seconds let the splash's delayed posts run, so it starts the device list used
        // below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DeviceSelectActivity a = Robolectric.buildActivity(DeviceSelectActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();

        // Robolectric only records started services, so the test creates MainService from the
        // recorded intent, as the system would.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        // from Android 8 a foreground notification without a small icon is refused
        MainService service = Robolectric.buildService(MainService.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        Flow.await(() -> ShadowDialog.getLatestDialog() != null);
        // Resets the server version so that later checks find nothing newer.
        SERVER.setLatestVersion(0, false);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("A new version is available.", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        update.dismiss();

        // Each row pairs a view with the matcher mode it should set; two views share mode 6 and
        // are told apart by the reconnecting flag, which only the meeting row sets.
        int[][] rows = {{R.id.btn_m1, 7}, {R.id.btn_m2, 5}, {R.id.ll_class_mode, 6}, {R.id.ll_m3, 1},
                {R.id.ll_m6, 2}, {R.id.ll_m9, 4}, {R.id.ll_meeting_mode, 6}, {R.id.ll_kinoko, 3}};
        for (int[] row : rows) {
            a.findViewById(row[0]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(TranslateHeadsetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(row[1], BtDeviceMatcher.getInstance().getMode());
            if (row[1] == 6) assertEquals(row[0] == R.id.ll_meeting_mode, BtDeviceMatcher.getInstance().reconnecting);
        }
        a.findViewById(R.id.set_user_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
