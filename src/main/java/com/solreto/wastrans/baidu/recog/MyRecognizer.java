/*
 * Turns the engine's RecognitionListener events into IRecogListener calls, each with a
 * RecogResult. start resets both flags and registers this object as the engine's listener, and
 * every event then looks up its receiver through target(). The canceled flag drops events once the
 * caller has cancelled. The failed flag remembers an error, so that onEnd then reports only the
 * exit. release cancels and also drops the listener, after which nothing is delivered.
 */
package com.solreto.wastrans.baidu.recog;

import android.content.Context;

import com.solreto.wastrans.baidu.recog.listener.IRecogListener;
import com.solreto.wastrans.bean.TranslateLanModel;

import java.util.Map;

import app.asr.RecognitionListener;
import z2.VoiceServiceManager;

/**
 * Baidu recognition for one listener on the app's Baidu engine (z2.VoiceServiceManager). start's
 * "pid" picks the model (17xx English, 16xx Cantonese, else Mandarin); "vad" "touch" records until
 * stop(), anything else until a pause. After cancel() the session's events are dropped.
 */
public class MyRecognizer implements RecognitionListener {
    private IRecogListener listener;
    private volatile boolean canceled;
    private volatile boolean failed;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
        VoiceServiceManager.getInstance().init();
    }

    public void start(Map<String, Object> params) {
        // A missing pid becomes "null", which matches neither prefix and falls back to Mandarin.
        // For example, 1737 gives "en", 1637 gives "yue" and 1537 gives "zh".
        String pid = String.valueOf(params.get("pid"));
        TranslateLanModel lang = new TranslateLanModel();
        lang.setBaiduMtCode(pid.startsWith("17") ? "en" : pid.startsWith("16") ? "yue" : "zh");
        canceled = false;
        failed = false;
        VoiceServiceManager.getInstance().setListener(this);
        // The same language model is passed for both languages of the engine call.
        VoiceServiceManager.getInstance().startRecognition(lang, lang, true, false, !"touch".equals(params.get("vad")));
    }

    public void stop() {
        VoiceServiceManager.getInstance().stopRecognition();
    }

    public void cancel() {
        // Set before stop(), so events the engine fires while stopping are already dropped.
        canceled = true;
        stop();
    }

    public void release() {
        cancel();
        listener = null;
    }

    private IRecogListener target() {
        // Read on every event. The flags are volatile, so a cancel made on another thread is seen
        // here.
        return canceled ? null : listener;
    }

    @Override
    public void onStart(int engine) {
        IRecogListener l = target();
        if (l != null) {
            l.onAsrReady();
            l.onAsrBegin();
        }
    }

    @Override
    public void onResult(int engine, boolean isFinal, String text, boolean autoDetect, TranslateLanModel recognizedLang) {
        IRecogListener l = target();
        // The engine reports one text per event. It is wrapped as a one-element array and used
        // both as the results argument and inside the RecogResult.
        String[] results = {text};
        if (l != null && isFinal) {
            l.onAsrFinalResult(results, new RecogResult(results, 0, null));
        } else if (l != null) {
            l.onAsrPartialResult(results, new RecogResult(results, 0, null));
        }
    }

    @Override
    public void onEnd(int engine) {
        IRecogListener l = target();
        if (l == null) return;
        // After onError in the same session, only onAsrExit follows. Otherwise onAsrEnd and
        // onAsrFinish, with a result that holds no texts, come first.
        if (!failed) {
            l.onAsrEnd();
            l.onAsrFinish(new RecogResult(null, 0, null));
        }
        l.onAsrExit();
    }

    @Override
    public void onError(int engine, int errorCode, String message) {
        // Set even after a cancel. It has no effect then, because onEnd returns before it is
        // checked.
        failed = true;
        IRecogListener l = target();
        if (l != null) l.onAsrFinishError(errorCode, 0, message, new RecogResult(null, errorCode, message));
    }
}
