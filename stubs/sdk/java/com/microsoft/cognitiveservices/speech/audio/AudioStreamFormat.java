// Stand-in for the Azure Speech SDK's AudioStreamFormat (a PCM wave format description).
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioStreamFormat {
    /**
     * Unread here: the recognizer assumes 16 kHz 16-bit mono, where the SDK decodes the stream by
     * this format.
     */
    private final long samplesPerSecond;
    private final short bitsPerSample;
    private final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        if (samplesPerSecond <= 0 || bitsPerSample <= 0 || channels <= 0) {
            throw new IllegalArgumentException("invalid PCM format");
        }
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }
}
