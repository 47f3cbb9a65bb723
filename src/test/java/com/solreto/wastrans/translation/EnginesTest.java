package com.solreto.wastrans.translation;

import static com.solreto.wastrans.TestWasTransApplication.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import com.solreto.wastrans.R;
import com.solreto.wastrans.TestUtil;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.home.OfflinePurchaseDownloadActivity;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHeadsetActivity;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.common.PreferenceUtils;
import app.common.StorageUtils;
import app.common.TimeLengthStore;
import app.dialog.DetailInfoDialog;

/** The engine config picks the recogniser, the translator and the voice MainService uses. */
@RunWith(RobolectricTestRunner.class)
public class EnginesTest {

    /** The server's engine config with these engine numbers (1 Google, 2 Microsoft, 3 Baidu), cached as the app caches it. */
    private static void config(int zhAsr, int asr, int mt, int tts) {
        PreferenceUtils.putString("askSpName", "sp_save_config_engine", "{\"data\":{\"china\":false,"
                + "\"other\":{\"asr\":" + asr + ",\"freeModel\":2,\"microUrl\":3,\"mt\":" + mt + ",\"tts\":" + tts + "},"
                + "\"zh\":{\"asr\":" + zhAsr + ",\"freeModel\":2,\"microUrl\":3,\"mt\":" + mt + ",\"tts\":" + tts + "}},\"result\":1}");
    }

    private static TransLateModel speakAndAwait(TranslateHeadsetPlayFragment play, String words, String translation) {
        TestUtil.speak(words);
        play.requireView().findViewById(R.id.tv_start_speak).performClick();
        Flow.await(() -> !play.getTranslateList().isEmpty() && translation.equals(play.getTranslateList().get(0).getTransContent()));
        TransLateModel pair = play.getTranslateList().get(0);
        assertEquals(words, pair.getContent());
        File voice = new File(StorageUtils.getTtsDir() + pair.getUuid() + ".mp3");
        Flow.await(voice::exists);
        assertTrue(voice.length() > 0);
        return pair;
    }

    @Test
    public void googleRecognitionTranslationAndSpeechOverGrpc() {
        TranslateHeadsetPlayFragment play = Flow.open("WAS-M3", R.id.ll_m3, R.id.iv_home_heByAR);
        config(1, 1, 1, 1);
        TransLateModel pair = speakAndAwait(play, "good morning", "[zh-CN] good morning");
        // the Google voice: one frame per character
        assertEquals(417 * "[zh-CN] good morning".length(), new File(StorageUtils.getTtsDir() + pair.getUuid() + ".mp3").length());
        assertEquals(1, MainService.getInstance().mtEngine);
    }

    @Test
    public void baiduRecognitionAndTranslationWithTheMicrosoftVoice() {
        TranslateHeadsetPlayFragment play = Flow.open("WAS-M3", R.id.ll_m3, R.id.iv_home_heByAR);
        config(3, 2, 3, 2);
        // Chinese on the speaking side: Baidu recognises Chinese
        play.requireView().findViewById(R.id.ll_change_lang).performClick();
        Flow.await(() -> MainService.getInstance().leftLangModel.getId() == 27);
        speakAndAwait(play, "你好", "[en] 你好");
        assertEquals(3, MainService.getInstance().selectAsrEngine());
    }

    /** Back on the home screen, its offline button: face to face opened in offline mode. */
    private static TranslateHeadsetPlayFragment offlineButton(TranslateHeadsetActivity a) {
        if (Flow.current(a) instanceof TranslateHeadsetPlayFragment) {
            NavHostFragment.findNavController(Flow.current(a)).popBackStack();
            Flow.await(() -> !(Flow.current(a) instanceof TranslateHeadsetPlayFragment));
        }
        Flow.current(a).requireView().findViewById(R.id.ll_homeBottom_eq).performClick();
        Flow.await(() -> Flow.current(a) instanceof TranslateHeadsetPlayFragment);
        return (TranslateHeadsetPlayFragment) Flow.current(a);
    }

    @Test
    public void offlineIflytekOnceModelsAndOfflineTimeArePresent() {
        Flow.grantAll();
        Flow.signIn();
        Flow.buyOfflineTime();
        BluetoothDevice m3 = Flow.headset("WAS-M3");
        SERVER.addDevice(m3.getAddress(), 3600);
        Flow.headsetState(m3, BluetoothHeadset.STATE_CONNECTED);
        TranslateHeadsetActivity a = Flow.start(R.id.ll_m3);
        Flow.awaitAuthorised(a, m3);
        assertTrue(TimeLengthStore.getInstance().isOfflineTimeValid());
        // offline face to face without models: the prompt leads to the purchase and download screen
        TranslateHeadsetPlayFragment play = offlineButton(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.priceText).performClick();
        Intent download = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(OfflinePurchaseDownloadActivity.class.getName(), download.getComponent().getClassName());
        // that screen leaves the SDK and two language models unpacked
        new File(StorageUtils.internalDir).mkdirs();
        for (String unpacked : new String[]{"config", "enUS", "zh"}) {
            PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_success_new_1_" + unpacked, true);
        }
        shadowOf(a).receiveResult(download, Activity.RESULT_OK, null);
        Flow.await(() -> MainService.getInstance().offlineMode);

        // the offline turn is shown, spoken and saved, on a clock no faster than the offline engine's thread
        TestUtil.speak("good evening");
        play.requireView().findViewById(R.id.tv_start_speak).performClick();
        Flow.await(() -> !play.getTranslateList().isEmpty() && "[cn] good evening".equals(play.getTranslateList().get(0).getTransContent()), true);
        File voice = new File(StorageUtils.getTtsDir() + play.getTranslateList().get(0).getUuid() + ".wav");
        Flow.await(voice::exists, true);
        Flow.await(() -> WasTransApplication.dataManager.getAllHistoryMsg(5).stream()
                .anyMatch(m -> "good evening".equals(m.getContent()) && "[cn] good evening".equals(m.getTransContent())), true);

        // with the models there, the home's offline button turns offline mode on at once
        offlineButton(a);
        Flow.await(() -> MainService.getInstance().offlineMode);
        // while an older offline SDK is still unpacked, it prompts to download the new one instead
        PreferenceUtils.putBoolean("askSpName", "sp_offline_unzip_successconfig", true);
        offlineButton(a);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DetailInfoDialog && d.isShowing()
                && a.getString(R.string.item_expire).equals(((DetailInfoDialog) d).getDetailText().getText().toString())));
        assertFalse(MainService.getInstance().offlineMode);
    }
}
