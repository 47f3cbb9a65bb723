// Stand-in for the Azure Speech SDK's SpeechSynthesisOutputFormat (audio encoding of the stand-in synthesizer).
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    /** The default: a WAV file, 16 kHz 16-bit mono PCM. */
    Riff16Khz16BitMonoPcm,
    Audio16Khz32KBitRateMonoMp3
}
