/*
 * One shared wrapper around the offline SDK. init creates the utility, recognizer, translator and
 * synthesizer on a single-thread executor and reports the outcome through onInit. While recognizer
 * is unset, start reports onStart(false); while translator is unset, translate returns -1. start
 * sets language and VAD, then forwards recognizer callbacks to the single listener. translate runs
 * on the caller's thread, and playText synthesizes a wav file the first time a translation is
 * spoken.
 */
package s2;

import android.content.Context;

import com.iflytek.voice.RecognizerListener;
import com.iflytek.voice.VoiceRecognizer;
import com.iflytek.voice.VoiceSynthesizer;
import com.iflytek.voice.VoiceTranslator;
import com.iflytek.voice.VoiceUtility;
import com.iflytek.voice.common.VoiceError;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.translate.MicsoftUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.StorageUtils;
import r2.TranslateResult;
import t2.OfflineAsrListener;

/**
 * The iFlytek offline engine over the downloaded models: recognition, translation of a language
 * pair such as "encn", and speech written to the TTS folder as <uuid>.wav.
 */
public class OfflineSpeechEngine {
    private static final OfflineSpeechEngine INSTANCE = new OfflineSpeechEngine();
    /** The SDK starts off the caller's thread, so a listener set right after init() hears onInit. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private VoiceRecognizer recognizer;
    private VoiceTranslator translator;
    private VoiceSynthesizer synthesizer;
    private OfflineAsrListener listener;
    private boolean vadEnabled;

    public static OfflineSpeechEngine getInstance() {
        return INSTANCE;
    }

    public void init() {
        executor.execute(() -> {
            Context context = WasTransApplication.getInstance();
            boolean success;
            try {
                // A VoiceError at any step marks init as failed; engines created before the
                // failure stay assigned.
                VoiceUtility.createUtility(context, "appid=" + SecretKeyProvider.getInstance().getOfflineAppId(context)
                        + ",res_dir=" + StorageUtils.internalDir);
                recognizer = VoiceRecognizer.createRecognizer(context);
                translator = VoiceTranslator.createTranslator(context);
                synthesizer = VoiceSynthesizer.createSynthesizer(context);
                success = true;
            } catch (VoiceError e) {
                success = false;
            }
            // onInit goes, on the executor thread, to whichever listener is set when this line
            // runs.
            if (listener != null) listener.onInit(success);
        });
    }

    public void setListener(OfflineAsrListener listener) {
        this.listener = listener;
    }

    public void setVadEnabled(boolean vadEnabled) {
        this.vadEnabled = vadEnabled;
    }

    public void start(TranslateLanModel lang) {
        if (recognizer == null) {
            if (listener != null) listener.onStart(false);
            return;
        }
        // Both parameters are set on every start, so a VAD change applies from the next start.
        recognizer.setParameter("language", String.valueOf(lang.getKedaOffAsrCode()));
        recognizer.setParameter("vad_enable", vadEnabled ? "1" : "0");
        int code = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onResult(String text, boolean isLast) {
                // Every result is reported as a complete segment; nothing here calls
                // onPartialText.
                if (listener != null) listener.onResult(text, true, isLast);
            }

            @Override
            public void onEndOfSpeech() {
                if (listener != null) listener.onFinished();
            }

            @Override
            public void onError(VoiceError error) {
                // An error is always followed by onOfflineEnd, so a listener can treat
                // onOfflineEnd as the close of a failed session.
                if (listener != null) {
                    listener.onOfflineError();
                    listener.onOfflineEnd();
                }
            }
        });
        if (listener != null) listener.onStart(code == 0);
    }

    public void stop() {
        if (recognizer != null) recognizer.stopListening();
    }

    /** pair is the two offline codes joined, e.g. "encn". */
    public TranslateResult translate(String text, String pair) {
        // A missing translator and a VoiceError both give code -1 with empty text, so callers
        // should check getCode.
        if (translator == null) return new TranslateResult(-1, "");
        try {
            return new TranslateResult(0, translator.translate(text, pair));
        } catch (VoiceError e) {
            return new TranslateResult(-1, "");
        }
    }

    /** Speaks the model's translation; isHeadset picks the headset stream. */
    public void playText(TransLateModel model, boolean isHeadset) throws VoiceError {
        File file = new File(StorageUtils.getTtsDir() + model.getUuid() + ".wav");
        // A missing file has length 0, so the wav is synthesized once per translation uuid and
        // reused on later plays; mkdirs creates the folder on first use.
        if (file.length() <= 0) {
            file.getParentFile().mkdirs();
            // Synthesis uses the target language's offline translation code.
            synthesizer.setParameter("language", model.getToLang().getKedaOffMtCode());
            synthesizer.synthesizeToFile(model.getTransContent(), file.getAbsolutePath());
        }
        MicsoftUtil.play(file, isHeadset);
    }
}
