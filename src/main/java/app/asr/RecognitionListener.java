package app.asr;

import com.solreto.wastrans.bean.TranslateLanModel;

/**
 * Callbacks of the speech recognizers (Google, Microsoft, Baidu); engine names the one calling.
 */
public interface RecognitionListener {

    void onStart(int engine);

    void onResult(int engine, boolean isFinal, String text, boolean autoDetect, TranslateLanModel recognizedLang);

    void onEnd(int engine);

    void onError(int engine, int errorCode, String message);

    /** A stop the caller asked for ends the session like onEnd. */
    default void onStop(int engine) {
        onEnd(engine);
    }
}
