package app.module.voice.trans.iflytek.offline.engine;

import com.google.gson.Gson;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.translate.MicsoftUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.LanguageNameUtil;
import app.module.voice.trans.iflytek.offline.engine.callback.TranslateCallback;
import s2.OfflineSpeechEngine;

/**
 * Offline speech of translations on s2.OfflineSpeechEngine: translate() speaks a model's
 * transContent in its target language (kept as <uuid>.wav), play() speaks the last one again,
 * cancel() stops playback, start() readies the engine. The listener gets the text spoken, or -1.
 */
public class IflytekOfflineTranslator {
    private static final IflytekOfflineTranslator INSTANCE = new IflytekOfflineTranslator();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TranslateCallback listener;
    private TransLateModel model;
    private boolean isHeadset;

    public static IflytekOfflineTranslator getInstance() {
        return INSTANCE;
    }

    public void setTranslateListener(TranslateCallback listener) {
        this.listener = listener;
    }

    public void start() {
        OfflineSpeechEngine.getInstance().init();
    }

    /** A target language given by id alone (as the test screen does) takes its entry from the app's language list. */
    public void translate(TransLateModel model, boolean isHeadset) {
        TranslateLanModel to = model.getToLang();
        if (to != null && to.getKedaOffMtCode() == null) {
            for (TranslateLanModel m : new Gson().fromJson(LanguageNameUtil.readAsset("language.json",
                    WasTransApplication.getInstance()), TranslateLanModel[].class)) {
                if (m.getId() == to.getId()) model.setToLang(m);
            }
        }
        this.model = model;
        this.isHeadset = isHeadset;
        play();
    }

    public void play() {
        final TransLateModel m = model;
        final boolean headset = isHeadset;
        if (m == null) return;
        executor.execute(() -> {
            try {
                OfflineSpeechEngine.getInstance().playText(m, headset);
                if (listener != null) listener.onTranslateResult(m.getTransContent());
            } catch (Exception e) {
                if (listener != null) listener.onError(-1);
            }
        });
    }

    public void cancel() {
        MicsoftUtil.stopPlay();
    }
}
