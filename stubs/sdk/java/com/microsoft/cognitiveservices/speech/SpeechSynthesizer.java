// Stand-in for the Azure Speech SDK's SpeechSynthesizer: speaks SSML as audio whose length follows the text (tone WAV, or silent MP3 frames).
package com.microsoft.cognitiveservices.speech;

import java.io.ByteArrayOutputStream;

public final class SpeechSynthesizer {
    private static final int SAMPLE_RATE = 16000;
    // MPEG-2 Layer III, 32 kbit/s, 16 kHz, mono: 144-byte frames of 576 samples (36 ms)
    private static final int MP3_FRAME_BYTES = 144;
    private static final int MP3_FRAME_MS = 36;

    private final SpeechConfig config;

    public SpeechSynthesizer(SpeechConfig speechConfig) {
        if (speechConfig == null) throw new NullPointerException("speechConfig");
        this.config = speechConfig;
    }

    public SpeechSynthesisResult SpeakSsml(String ssml) {
        if (!config.hasKey() || ssml == null) {
            return new SpeechSynthesisResult(ResultReason.Canceled, new byte[0]);
        }
        String text = ssml.replaceAll("<[^>]*>", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
        // Unlike the SDK, which speaks the words in the SSML's voice, only the count of non-space
        // characters shapes the output: "Hello world" has 10, so 200 + 600 = 800 ms, a
        // 12800-sample tone or 23 silent MP3 frames.
        int letters = text.replace(" ", "").codePointCount(0, text.replace(" ", "").length());
        int durationMs = 200 + 60 * letters;
        byte[] audio = config.getOutputFormat() == SpeechSynthesisOutputFormat.Audio16Khz32KBitRateMonoMp3
                ? mp3Silence(durationMs) : wavTone(durationMs);
        return new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted, audio);
    }

    private static byte[] mp3Silence(int durationMs) {
        int frames = (durationMs + MP3_FRAME_MS - 1) / MP3_FRAME_MS;
        byte[] out = new byte[frames * MP3_FRAME_BYTES];
        for (int f = 0; f < frames; f++) {
            int o = f * MP3_FRAME_BYTES;
            out[o] = (byte) 0xFF;     // sync
            out[o + 1] = (byte) 0xF3; // MPEG-2, Layer III, no CRC
            out[o + 2] = (byte) 0x48; // 32 kbit/s, 16 kHz, no padding
            out[o + 3] = (byte) 0xC0; // mono
            // side info and main data all zero: a silent granule
        }
        return out;
    }

    private static byte[] wavTone(int durationMs) {
        int samples = SAMPLE_RATE * durationMs / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);               // PCM
        writeShort(out, 1);               // mono
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);   // byte rate
        writeShort(out, 2);               // block align
        writeShort(out, 16);              // bits per sample
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) out.write(s.charAt(i));
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        writeShort(out, v);
        writeShort(out, v >>> 16);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write((v >>> 8) & 0xff);
    }
}
