// Stand-in for the Azure Speech SDK's ResultReason (outcome of the stand-in synthesizer).
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    Canceled,
    SynthesizingAudioCompleted
}
