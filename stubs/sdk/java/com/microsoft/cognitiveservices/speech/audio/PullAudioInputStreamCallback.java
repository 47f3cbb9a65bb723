// Stand-in for the Azure Speech SDK's PullAudioInputStreamCallback (audio source the stand-in recognizer pulls from).
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    /** Fills dataBuffer; returns the number of bytes given, 0 (or less) at the end of the stream. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
