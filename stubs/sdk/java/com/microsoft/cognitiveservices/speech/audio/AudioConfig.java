// Stand-in for the Azure Speech SDK's AudioConfig (audio input of the stand-in recognizer: a pull stream, 16 kHz 16-bit mono PCM).
package com.microsoft.cognitiveservices.speech.audio;

import com.microsoft.cognitiveservices.speech.util.SafeHandle;

public final class AudioConfig {
    private final PullAudioInputStreamCallback callback;
    private final SafeHandle handle = new SafeHandle();

    private AudioConfig(PullAudioInputStreamCallback callback) {
        this.callback = callback;
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback) {
        if (callback == null) throw new NullPointerException("callback");
        return new AudioConfig(callback);
    }

    public SafeHandle getImpl() {
        return handle;
    }

    /** Stand-in internal: the stream the recognizer reads. */
    public PullAudioInputStreamCallback getStreamCallback() {
        return callback;
    }
}
