// Stand-in for the iFlytek offline SDK's RecognizerListener (events of VoiceRecognizer, on its thread).
package com.iflytek.voice;

import com.iflytek.voice.common.VoiceError;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onResult(String text, boolean isLast);

    void onEndOfSpeech();

    void onError(VoiceError error);
}
