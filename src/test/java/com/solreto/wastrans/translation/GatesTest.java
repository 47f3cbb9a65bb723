package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.os.Looper;
import android.widget.TextView;

import com.solreto.wastrans.R;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.service.version1.model.FreeUseCountsMode;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.common.PreferenceUtils;
import app.common.TimeLengthStore;
import app.config.WeChatConfig;

/** Job 8: the gates in front of translation stay shut for those they are meant to stop. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {

    @Test
    public void guestIsStoppedAfterHalfTheFreeUsesAndAskedToSignIn() {
        Flow.grantAll();
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", null);
        Robolectric.buildActivity(Ac_Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BtDeviceMatcher.getInstance().reset();
        BtDeviceMatcher.getInstance().selectM3();
        TranslateHeadsetActivity a = Robolectric.buildActivity(TranslateHeadsetActivity.class).setup().get();
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // the home screen sends a guest to sign in first
        Flow.current(a).requireView().findViewById(R.id.iv_home_heByAR).performClick();
        assertTrue(Flow.current(a) instanceof TranslateHeadsetHomeFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        MainService.workMode = 5;
        int uses = 0;
        while (!Flow.sent("action_need_login_use") && uses < 10) {
            int left = 10 - uses;
            Flow.await(() -> headsetCountsLeft() == left);
            String line = "line " + uses++;
            service.submitText(line);
            Flow.await(() -> Flow.sent("action_need_login_use") || WeChatConfig.stateTwo.endsWith(line));
        }
        // 10 free headset uses: a guest gets the first half, the sixth asks for a sign-in
        assertEquals(6, uses);
        Flow.await(() -> ShadowDialog.getLatestDialog().isShowing());
    }

    private static int headsetCountsLeft() {
        Object c = PreferenceUtils.getObject(RuntimeEnvironment.getApplication(), "askSpName", "sp_headset_can_free_use_count");
        return c == null ? -1 : ((FreeUseCountsMode.CountsMode) c).getCounts();
    }

    @Test
    public void offlineUseWithoutOfflineTimeAsksToBuy() {
        Flow.grantAll();
        Flow.signIn();
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        assertFalse(TimeLengthStore.getInstance().isOfflineTimeValid());
        MainService.getInstance().offlineMode = true;
        MainService.getInstance().submitText("hello");
        Flow.await(() -> Flow.sent("action_need_purchase_use"));
        Flow.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", WeChatConfig.stateTwo);
        TextView buy = ShadowDialog.getLatestDialog().findViewById(R.id.priceText);
        buy.performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headsetTheServerDoesNotKnowIsRefused() {
        Flow.grantAll();
        Flow.signIn();
        BluetoothDevice stranger = Flow.headset("WAS-M3");
        Flow.headsetState(stranger, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        Flow.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(SERVER.device(stranger.getAddress()));
        assertNull(TimeLengthStore.getInstance().getDeviceTime(stranger.getAddress()));
        ShadowDialog.getLatestDialog().dismiss();
        Flow.current(a).requireView().findViewById(R.id.iv_home_heByAR).performClick();
        assertTrue(Flow.current(a) instanceof TranslateHeadsetHomeFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
