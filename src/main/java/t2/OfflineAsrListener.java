package t2;

/**
 * Events of the offline engine (s2.OfflineSpeechEngine).
 */
public interface OfflineAsrListener {

    void onInit(boolean success);

    void onStart(boolean success);

    void onPartialText(String text);

    /** isComplete: the text is a whole segment; isFinish: the engine stopped listening after it. */
    void onResult(String result, boolean isComplete, boolean isFinish);

    void onFinished();

    void onOfflineError();

    void onOfflineEnd();
}
