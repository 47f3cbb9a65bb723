// Stand-in for the Azure Speech SDK's SafeHandle (the native handle of an AudioConfig: closing it ends that audio input).
package com.microsoft.cognitiveservices.speech.util;

public final class SafeHandle {
    private volatile boolean closed;

    public void close() {
        closed = true;
    }

    /** Stand-in internal: the recognizer stops reading audio from a closed config. */
    public boolean isClosed() {
        return closed;
    }
}
