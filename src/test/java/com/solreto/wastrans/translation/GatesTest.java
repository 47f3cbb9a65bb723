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
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.home.RechargeActivity;
import com.solreto.wastrans.login.Ac_Welcome;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.service.version1.model.BtDeviceMatcher;
import com.solreto.wastrans.service.version1.model.FreeUseCountsMode;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetHomeFragment;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;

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

/** The gates in front of translation stay shut for those they are meant to stop. */
@RunWith(RobolectricTestRunner.class)
public class GatesTest {

    @Test
    public void guestIsStoppedAfterHalfTheFreeUsesAndAskedToSignIn() {
        Flow.grantAll();
        PreferenceUtils.putObject(RuntimeEnvironment.getApplication(), "askSpName", "askLoginModel", null);
        Robolectric.buildActivity(Ac_Welcome.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Flow.freshProcess();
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

    @Test
    public void headsetWithoutTimeGetsFiveUsesWhichAreLoggedAndUploadedAtTheNextStart() throws InterruptedException {
        Flow.grantAll();
        Flow.signIn();
        BluetoothDevice m3 = Flow.headset("WAS-M3");
        String serial = m3.getAddress().replace(":", "").toLowerCase();
        SERVER.addDevice(serial, 0);
        Flow.headsetState(m3, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        // on connection the server hands out this headset's limit: five uses
        Flow.await(() -> PreferenceUtils.getObject(a, "askSpName", "sp_limited_use_serial_num_" + serial) != null
                && TimeLengthStore.getInstance().getDeviceTime(m3.getAddress()) != null);
        Flow.current(a).requireView().findViewById(R.id.iv_home_heByAR).performClick();
        Flow.await(() -> Flow.current(a) instanceof TranslateHeadsetPlayFragment);
        TranslateHeadsetPlayFragment play = (TranslateHeadsetPlayFragment) Flow.current(a);
        for (int i = 0; i < 6; i++) {
            int n = i;
            Flow.await(() -> !MainService.asrRunning);
            Thread.sleep(1100); // the speak button takes one tap a second
            TestUtil.speak("word " + i);
            play.requireView().findViewById(R.id.tv_start_speak).performClick();
            if (i < 5) Flow.await(() -> play.getTranslateList().size() == n + 1 && !play.getTranslateList().get(n).getTransContent().isEmpty());
        }
        // the sixth is held: nothing heard, nothing logged
        Flow.await(() -> play.getTranslateList().size() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", play.getTranslateList().get(5).getContent());

        // the next start (the user agreed to the privacy terms) uploads the five logged uses
        PreferenceUtils.putBoolean("askSpName", "sp_consent_to_privacy_agreement_36", true);
        Robolectric.buildActivity(Ac_Welcome.class).setup();
        Flow.await(() -> SERVER.usageLogs().stream().flatMap(u -> ((java.util.List<?>) u.get("datas")).stream()).map(d -> (java.util.Map<?, ?>) d)
                .anyMatch(d -> serial.equals(d.get("serialNum")) && "5".equals(d.get("useCounts")) && "4".equals(d.get("modelName"))));
    }
}
