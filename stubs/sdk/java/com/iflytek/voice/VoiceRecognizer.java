// Stand-in for the iFlytek offline SDK's VoiceRecognizer: hears the microphone and derives its text from the bytes.
package com.iflytek.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.iflytek.voice.common.VoiceError;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Records 16 kHz 16-bit mono PCM from the microphone (under Robolectric: ShadowAudioRecord's source).
 * Speech runs from the first to the last 20 ms frame with a sample of at least 500; it ends on
 * stopListening(), at the end of the input, or (vad_enable=1) after 600 ms of quiet. Then
 * onEndOfSpeech and one final onResult: the bytes as text if they are printable UTF-8 (tests feed
 * text as "audio"), else "speech of N ms". Nothing heard gives onError. startListening returns 0,
 * or -1 without a "language" parameter, while a session runs, or when the microphone won't open.
 */
public final class VoiceRecognizer {
    private static final int FRAME = 640, QUIET = 500, END_QUIET = 19200, BYTES_PER_MS = 32;
    private final Map<String, String> params = new HashMap<>();
    private volatile boolean listening;
    private Thread worker;

    private VoiceRecognizer() {
    }

    public static VoiceRecognizer createRecognizer(Context context) {
        return new VoiceRecognizer();
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public synchronized int startListening(RecognizerListener listener) {
        if (params.get("language") == null || (worker != null && worker.isAlive())) return -1;
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, FRAME * 10);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return -1;
        }
        boolean vad = "1".equals(params.get("vad_enable"));
        record.startRecording();
        listening = true;
        worker = new Thread(() -> listen(record, vad, listener), "iflytek-recognizer-standin");
        worker.setDaemon(true);
        worker.start();
        return 0;
    }

    public void stopListening() {
        listening = false;
    }

    private void listen(AudioRecord record, boolean vad, RecognizerListener listener) {
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        byte[] buf = new byte[FRAME];
        int spoken = 0;
        try {
            while (listening) {
                int n = record.read(buf, 0, FRAME);
                if (n <= 0) break;
                boolean loud = loud(buf, n);
                if (loud && heard.size() == 0) listener.onBeginOfSpeech();
                if (loud || heard.size() > 0) heard.write(buf, 0, n);
                if (loud) {
                    spoken = heard.size();
                } else {
                    if (vad && spoken > 0 && heard.size() - spoken >= END_QUIET) break;
                    Thread.sleep(n / BYTES_PER_MS); // quiet is paced like a real microphone
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            listening = false;
            record.stop();
            record.release();
        }
        if (spoken == 0) {
            listener.onError(new VoiceError("no speech heard"));
            return;
        }
        listener.onEndOfSpeech();
        listener.onResult(textOf(heard.toByteArray(), spoken), true);
    }

    private static boolean loud(byte[] b, int n) {
        for (int i = 0; i < n; i += 2) {
            int s = i + 1 < n ? (b[i + 1] << 8) | (b[i] & 0xff) : b[i] << 8;
            if (Math.abs(s) >= QUIET) return true;
        }
        return false;
    }

    private static String textOf(byte[] bytes, int length) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, 0, length)).toString().trim();
            if (!text.isEmpty() && text.codePoints().noneMatch(c -> Character.isISOControl(c) && !Character.isWhitespace(c))) return text;
        } catch (java.nio.charset.CharacterCodingException ignored) {
        }
        return "speech of " + length / BYTES_PER_MS + " ms";
    }
}
