/*
 * Runs one recording at a time on its own thread. startRecognition starts a worker that reads 20
 * ms PCM chunks into memory until it is stopped, a read fails, or, with VAD, enough quiet follows
 * speech. The worker then posts the whole recording as base64 JSON and reports to the listener it
 * captured at the start. worker marks which thread owns the current session.
 */
package z2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import app.asr.RecognitionListener;
import app.common.DeviceInfoUtils;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Baidu speech recognition: records 16 kHz mono PCM until stopped (with VAD: until 600 ms of quiet
 * after speech) and sends the utterance to Baidu's short-speech REST service. Results reach the
 * listener as engine 1.
 */
public class VoiceServiceManager {
    private static final VoiceServiceManager INSTANCE = new VoiceServiceManager();
    /**
     * The base address comes from the wastrans.server system property when set, with server_api
     * appended.
     */
    private static final String ASR_URL = System.getProperty("wastrans.server", "https://vop.example/") + "server_api";
    private static final int RATE = 16000, ENGINE = 1, END_SILENCE_MS = 600;

    private RecognitionListener listener;
    private volatile boolean recording;
    private volatile Thread worker;

    public static VoiceServiceManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        recording = false;
    }

    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    public synchronized void startRecognition(TranslateLanModel left, TranslateLanModel right, boolean leftActive,
                                              boolean autoLang, boolean vad) {
        // A start while recording is ignored; only the active side's language is used.
        if (recording) return;
        TranslateLanModel lang = leftActive ? left : right;
        recording = true;
        worker = new Thread(() -> run(lang, autoLang, vad), "baidu-asr");
        worker.start();
    }

    public void stopRecognition() {
        // Only clears the flag: the worker sees it after its current read, then sends what it has.
        recording = false;
    }

    public void release() {
        stopRecognition();
        // A run already in progress keeps its own copy of the listener and still reports to it.
        listener = null;
    }

    private void run(TranslateLanModel lang, boolean autoLang, boolean vad) {
        RecognitionListener l = listener;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioRecord recorder = null;
        try {
            int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size * 2);
            recorder.startRecording();
            if (l != null) l.onStart(ENGINE);
            // 640 bytes is 320 16-bit samples, 20 ms at 16 kHz.
            byte[] buffer = new byte[RATE / 50 * 2];
            boolean heard = false;
            long quietMs = 0;
            // The identity check ends an old worker once a newer start has replaced it.
            while (recording && worker == Thread.currentThread()) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n <= 0) break;
                pcm.write(buffer, 0, n);
                long sum = 0;
                for (int i = 0; i + 1 < n; i += 2) {
                    int s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                    sum += (long) s * s;
                }
                boolean loud = Math.sqrt(sum / (n / 2.0)) > 500;
                heard |= loud;
                // Each chunk adds n*1000/32000 ms of quiet, so a full 640-byte read adds 20 ms,
                // and any chunk with RMS above 500 resets the count. With VAD the loop stops after
                // 30 quiet full chunks, but only once speech has been heard.
                quietMs = loud ? 0 : quietMs + n * 1000L / (RATE * 2);
                if (vad && heard && quietMs >= END_SILENCE_MS) break;
            }
        } catch (Exception e) {
            if (l != null) l.onError(ENGINE, -1, e.getMessage());
        } finally {
            if (recorder != null) recorder.release();
            synchronized (this) {
                // Only the owning worker clears recording, so an old worker finishing late cannot
                // cancel a newer session.
                if (worker == Thread.currentThread()) recording = false;
            }
        }
        // A recording error still sends whatever was captured; an empty recording skips the
        // request.
        String text = pcm.size() == 0 ? null : recognize(pcm.toByteArray(), lang, l);
        if (l != null) {
            // null means an error was already reported and empty means no result, so neither
            // reaches onResult; onEnd follows whenever a listener exists.
            if (text != null && !text.isEmpty()) l.onResult(ENGINE, true, text, autoLang, lang);
            l.onEnd(ENGINE);
        }
    }

    /** dev_pid picks the model: 1737 English, 1637 Cantonese, 1537 Mandarin. */
    private String recognize(byte[] pcm, TranslateLanModel lang, RecognitionListener l) {
        String code = lang.getBaiduMtCode();
        int devPid = "en".equals(code) ? 1737 : "yue".equals(code) ? 1637 : 1537;
        try {
            JSONObject body = new JSONObject().put("format", "pcm").put("rate", RATE).put("channel", 1)
                    .put("cuid", DeviceInfoUtils.getAndroidId()).put("token", "").put("dev_pid", devPid)
                    .put("len", pcm.length).put("speech", Base64.encodeToString(pcm, Base64.NO_WRAP));
            Request request = new Request.Builder().url(ASR_URL)
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                JSONObject reply = new JSONObject(response.body().string());
                // A reply without err_no reads as -1 and is reported as an error.
                int err = reply.optInt("err_no", -1);
                if (err != 0) {
                    if (l != null) l.onError(ENGINE, err, reply.optString("err_msg"));
                    return null;
                }
                JSONArray result = reply.optJSONArray("result");
                return result == null || result.length() == 0 ? "" : result.getString(0);
            }
        } catch (Exception e) {
            if (l != null) l.onError(ENGINE, -1, e.getMessage());
            return null;
        }
    }
}
