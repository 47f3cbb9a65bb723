// Stand-in for the iFlytek offline voice SDK's VoiceError (why the stand-in VoiceUtility refused its parameters).
package com.iflytek.voice.common;

public class VoiceError extends Exception {
    public VoiceError(String message) {
        super(message);
    }
}
