package app.module.voice.trans.iflytek.offline.engine;

import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.translate.MicsoftUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    public void translate(TransLateModel model, boolean isHeadset) {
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
