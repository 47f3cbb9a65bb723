// Stand-in for the iFlytek offline SDK's VoiceSynthesizer: writes a tone as long as the text to a WAV file.
package com.iflytek.voice;

import android.content.Context;

import com.iflytek.voice.common.VoiceError;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/** 16 kHz 16-bit mono PCM WAV, a 440 Hz tone of 80 ms per character; needs a "language" parameter. */
public final class VoiceSynthesizer {
    private static final int RATE = 16000, MS_PER_CHAR = 80;
    private final Map<String, String> params = new HashMap<>();

    private VoiceSynthesizer() {
    }

    public static VoiceSynthesizer createSynthesizer(Context context) {
        return new VoiceSynthesizer();
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void synthesizeToFile(String text, String path) throws VoiceError {
        if (params.get("language") == null) throw new VoiceError("language not set");
        if (text == null || text.trim().isEmpty()) throw new VoiceError("empty text");
        int samples = text.trim().codePointCount(0, text.trim().length()) * MS_PER_CHAR * RATE / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(wav.array());
        } catch (IOException e) {
            throw new VoiceError("cannot write " + path + ": " + e.getMessage());
        }
    }
}
