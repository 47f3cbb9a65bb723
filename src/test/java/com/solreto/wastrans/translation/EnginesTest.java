package com.solreto.wastrans.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solreto.wastrans.R;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.service.MainService;
import com.solreto.wastrans.v1ui.TranslateHeadsetPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.common.PreferenceUtils;
import app.common.StorageUtils;

/** Job 6: the engine config picks the recogniser, the translator and the voice MainService uses. */
@RunWith(RobolectricTestRunner.class)
public class EnginesTest {

    /** The server's engine config with these engine numbers (1 Google, 2 Microsoft, 3 Baidu), cached as the app caches it. */
    private static void config(int zhAsr, int asr, int mt, int tts) {
        PreferenceUtils.putString("askSpName", "sp_save_config_engine", "{\"data\":{\"china\":false,"
                + "\"other\":{\"asr\":" + asr + ",\"freeModel\":2,\"microUrl\":3,\"mt\":" + mt + ",\"tts\":" + tts + "},"
                + "\"zh\":{\"asr\":" + zhAsr + ",\"freeModel\":2,\"microUrl\":3,\"mt\":" + mt + ",\"tts\":" + tts + "}},\"result\":1}");
    }

    private static TransLateModel speakAndAwait(TranslateHeadsetPlayFragment play, String words, String translation) {
        Flow.speak(words);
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
        TranslateHeadsetPlayFragment play = Flow.openPlay();
        config(1, 1, 1, 1);
        TransLateModel pair = speakAndAwait(play, "good morning", "[zh-CN] good morning");
        // the Google voice: one frame per character
        assertEquals(417 * "[zh-CN] good morning".length(), new File(StorageUtils.getTtsDir() + pair.getUuid() + ".mp3").length());
        assertEquals(1, MainService.getInstance().mtEngine);
    }

    @Test
    public void baiduRecognitionAndTranslationWithTheMicrosoftVoice() {
        TranslateHeadsetPlayFragment play = Flow.openPlay();
        config(3, 2, 3, 2);
        // Chinese on the speaking side: Baidu recognises Chinese
        play.requireView().findViewById(R.id.ll_change_lang).performClick();
        Flow.await(() -> MainService.getInstance().leftLangModel.getId() == 27);
        speakAndAwait(play, "你好", "[en] 你好");
        assertEquals(3, MainService.getInstance().selectAsrEngine());
    }
}
