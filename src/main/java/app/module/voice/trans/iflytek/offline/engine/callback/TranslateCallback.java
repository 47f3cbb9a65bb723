package app.module.voice.trans.iflytek.offline.engine.callback;

/**
 * Results of IflytekOfflineTranslator, delivered on its worker thread.
 */
public interface TranslateCallback {
    void onError(int errorCode);

    void onTranslateResult(String translateResult);
}
