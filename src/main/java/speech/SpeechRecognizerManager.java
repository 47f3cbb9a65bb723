/*
 * Runs continuous speech recognition with the Speech SDK on a shared singleton, reading audio from
 * a MicrophoneStream and reporting text, chosen language, start, stop and errors to a
 * RecognitionListener. initSpeechConfig must run before startRecognition: it loads the key and
 * region through loadConfig and builds speechConfig once. Each start builds a fresh stream and
 * recognizer, wires its recognizing, recognized and canceled events, and starts asynchronously;
 * stopRecognition releases audio and stops. The isRecognizing and isReady flags gate start and
 * stop and are reset by callbacks that run on the shared executor after the SDK futures finish.
 */
package speech;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageResult;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandler;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.MicrosoftConfigBean;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import callback.ResultConsumer;
import app.asr.RecognitionListener;
import com.solreto.wastrans.service.MicrophoneStream;

public class SpeechRecognizerManager {
    public static SpeechRecognizerManager INSTANCE = new SpeechRecognizerManager();

    public String TAG = SpeechRecognizerManager.class.getSimpleName();

    /**
     * Static key and region, overwritten by loadConfig; region keeps its current value when no
     * config entry matches.
     */
    public static String subscriptionKey = "";
    public static String region = "southeastasia";
    /**
     * When true, each final phrase ends the session.
     */
    public boolean openVad = false;


    public SpeechConfig speechConfig;
    public SpeechRecognizer recognizer = null;
    public AudioConfig audioConfig = null;
    public MicrophoneStream audioStream;

    public Future recognitionFuture;
    public ArrayList pendingTexts = new ArrayList();
    public RecognitionListener listener;

    /**
     * isRecognizing turns true only once the SDK reports the start; isReady turns false while a
     * stop is in flight. startRecognition refuses to run while either one says busy.
     */
    public AtomicBoolean isRecognizing = new AtomicBoolean(false);
    public AtomicBoolean isReady = new AtomicBoolean(true);
    /**
     * Cached pool, so each submitAwait may block its own thread on future.get() without holding up
     * others.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static SpeechRecognizerManager getInstance() {
        return INSTANCE;
    }

    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * The stream is closed and cleared only inside the audioConfig check; audioConfig itself keeps
     * its reference.
     */
    public final void releaseAudio() {
        if (audioConfig != null) {
            audioConfig.getImpl().close();
            if (audioStream != null) {
                audioStream.close();
                audioStream = null;
            }
        }
    }

    /**
     * The key from SecretKeyProvider is the default. If both the provider's JSON list and the
     * saved engine config exist, the first entry whose id equals the engine config's microUrl
     * overrides both key and region.
     */
    public final void loadConfig() {
        subscriptionKey = SecretKeyProvider.getInstance().getMicrosoftSstKey(WasTransApplication.getInstance());
        String microsoftConfig = SecretKeyProvider.getInstance().getMicrosoftConfig(WasTransApplication.getInstance());
        String configJson = PreferenceUtils.getString("askSpName","sp_save_config_engine");
        ConfigEngineMode configEngineMode = null;

        if(!TextUtils.isEmpty(configJson)){
            Gson gson = new Gson();
            configEngineMode = gson.fromJson(configJson,ConfigEngineMode.class);
        }

        if(!TextUtils.isEmpty(microsoftConfig) && configEngineMode != null){
            Gson gsonConfig = new Gson();
            List<MicrosoftConfigBean> microsoftConfigBeans = gsonConfig.fromJson(microsoftConfig, new TypeToken<List<MicrosoftConfigBean>>(){}.getType());
            if(microsoftConfigBeans != null && microsoftConfigBeans.size() > 0){
                for (int i = 0; i < microsoftConfigBeans.size(); i++) {
                    MicrosoftConfigBean microsoftConfigBean = microsoftConfigBeans.get(i);
                    if(microsoftConfigBean != null && microsoftConfigBean.getId() == configEngineMode.getData().getOther().getMicroUrl()){
                        subscriptionKey = microsoftConfigBean.getKey();
                        region = microsoftConfigBean.getRegion();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes any previous stream first, so only one stream stays open across sessions.
     */
    public final MicrophoneStream createAudioStream() {
        if (audioStream != null) {
            audioStream.close();
            audioStream = null;
        }
        audioStream = new MicrophoneStream();
        return audioStream;
    }

    /**
     * Reads the language the SDK attached to the result when it was produced by auto-detection.
     */
    public final String getResultLanguage(SpeechRecognitionResult result) {
        AutoDetectSourceLanguageResult autoDetectSourceLanguageResult =
                AutoDetectSourceLanguageResult.fromResult(result);
        return autoDetectSourceLanguageResult.getLanguage();
    }

    /**
     * Without auto-detect or earth mode, the choice is the microphoneToggle side. Otherwise the
     * part of each code before the first dash is compared, lowercased: detected "fr-FR" against
     * current "en-US" gives nextLang; "en-GB" against "en-US" gives currentLang; "zh-TW" against
     * "zh-CN" shares "zh", but the full codes differ, so it gives nextLang.
     */
    public final TranslateLanModel pickLanguage(TranslateLanModel currentLang, TranslateLanModel nextLang, boolean microphoneToggle,
                                           boolean autoDetectLanguage, String detectedLang, boolean earthToggle) {
        if (!autoDetectLanguage && !earthToggle) {
            return microphoneToggle ? currentLang : nextLang;
        }

        TranslateLanModel defaultLang = microphoneToggle ? currentLang : nextLang;
        //如果获取到的识别语言或者当前语言或下一语言有为空值 则走默认语言
        if(TextUtils.isEmpty(detectedLang) || TextUtils.isEmpty(currentLang.getMicrosoftAsrCode())  || TextUtils.isEmpty(nextLang.getMicrosoftAsrCode())){
            return defaultLang;
        }


        // split on a code without a dash, such as "en", returns the whole code.
        String detectedPrefix = detectedLang.split("-")[0].toLowerCase();
        String currentPrefix = currentLang.getMicrosoftAsrCode().split("-")[0].toLowerCase();
        String nextPrefix = nextLang.getMicrosoftAsrCode().split("-")[0].toLowerCase();

        // 如果识别的语言与当前语言不同，走下一语言
        if (!TextUtils.equals(detectedPrefix, currentPrefix)) {
            return nextLang;
        }

        //如果识别语言是中文 强制走识别语言
        if(TextUtils.equals(detectedPrefix,"zh")){
            if(TextUtils.equals(detectedLang,currentLang.getMicrosoftAsrCode())){
                return currentLang;
            }else{
                return nextLang;
            }
        }
        return currentLang;
    }


    /**
     * Blocks on the SDK future and hands its value to the consumer; it returns null only so it can
     * serve as a Callable body.
     */
    public static Object awaitFuture(Future future, ResultConsumer resultConsumer) throws InterruptedException, ExecutionException {
        resultConsumer.accept(future.get());
        return null;
    }

    /**
     * Waits on the executor so callers, including the synchronized start and stop, never block. On
     * any failure both flags are reset so a new start is allowed, but the listener is not told.
     */
    public final void submitAwait(Future future, ResultConsumer resultConsumer) {
        executor.submit(() -> {
            try {
                return awaitFuture(future, resultConsumer);
            } catch (Exception e) {
                e.printStackTrace();
                isRecognizing.set(false);
                isReady.set(true);
                return null;
            }
        });
    }

    /**
     * Runs on an executor thread after the SDK's start future completes; this is the only place
     * isRecognizing becomes true.
     */
    public final void onRecognitionStarted(Void result) {
        isRecognizing.set(true);
        if (listener != null) {
            listener.onStart(2);
        }
    }

    public final void onRecognitionStopped(Void result) {
        isRecognizing.set(false);
        isReady.set(true);
        if (listener != null) {
            listener.onStop(2);
        }
    }


    /**
     * Only the first successful call builds the config; the en-US language is replaced at every
     * start. If building throws, the exception is ignored and speechConfig may stay null, so a
     * later call tries again.
     */
    public void initSpeechConfig(){
        try {
            if(speechConfig == null){
                loadConfig();
                speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
                speechConfig.setSpeechRecognitionLanguage("en-US");
            }
        }catch (Exception e){}
    }

    /**
     * Synchronized with stopRecognition. It returns quietly while a session runs, while a stop is
     * pending, or, in VAD mode, while recognitionFuture is unfinished.
     */
    public synchronized void startRecognition(TranslateLanModel currentLang, TranslateLanModel nextLang,
                                              boolean microphoneToggle, boolean autoDetect,
                                              boolean openVad,boolean earthToggle) {
        if (this.isRecognizing.get()) {
            return;
        }
        if (!isReady.get()) {
            return;
        }

        this.openVad = openVad;

        if (openVad && (recognitionFuture != null && !recognitionFuture.isDone())) {
            return;
        }

        try {
            // 使用Microsoft语言编码
            String asrLangCode = microphoneToggle ? currentLang.getMicrosoftAsrCode() : nextLang.getMicrosoftAsrCode();

            //地球模式
            if(earthToggle){
                //支持地球则取地球语言
                if(currentLang.isMandatorySupportAuto()){
                    asrLangCode = currentLang.getMicrosoftMandatoryAsrCode();
                }

                if (!microphoneToggle && nextLang.isMandatorySupportAuto()) {
                    asrLangCode = nextLang.getMicrosoftMandatoryAsrCode();
                }
            }


            // Both sides are always candidates, each preferring its mandatory code; the list is
            // used only by the auto-detect recognizer.
            List<String> mLanguages = Arrays.asList(
                    currentLang.isMandatorySupportAuto() ? currentLang.getMicrosoftMandatoryAsrCode() : currentLang.getMicrosoftAsrCode(),
                    nextLang.isMandatorySupportAuto() ? nextLang.getMicrosoftMandatoryAsrCode() : nextLang.getMicrosoftAsrCode());
            final AutoDetectSourceLanguageConfig autoDetectSourceLanguageConfig =
                    AutoDetectSourceLanguageConfig.fromLanguages(mLanguages);

            //持续识别语言
            speechConfig.setProperty(PropertyId.SpeechServiceConnection_LanguageIdMode, "Continuous");

            // speechConfig is shared and mutated on every start, so these settings carry over
            // between sessions. If initSpeechConfig never ran, the NullPointerException lands in
            // the catch below and is only printed.
            speechConfig.setSpeechRecognitionLanguage(asrLangCode);
            speechConfig.setProperty(PropertyId.Speech_SegmentationStrategy, "Semantic");
            // A fresh stream per session; createAudioStream closes the previous one.
            audioConfig = AudioConfig.fromStreamInput(createAudioStream());

            // The old recognizer is closed first so only one recognizer and its handlers stay
            // live.
            if (recognizer != null) {
                recognizer.close();
                recognizer = null;
            }

            // With neither auto-detect nor earth mode, the recognizer uses only asrLangCode;
            // otherwise it picks between the two candidates.
            if (!autoDetect && !earthToggle) {

                recognizer = new SpeechRecognizer(speechConfig, audioConfig);
            } else {
                recognizer = new SpeechRecognizer(speechConfig, autoDetectSourceLanguageConfig, audioConfig);
            }


            // Interim hypotheses are passed on with the final flag false; the language is picked
            // per event from the arguments captured for this start.
            recognizer.recognizing.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                @Override
                public void onEvent(Object sender, SpeechRecognitionEventArgs e) {
                    final String s = e.getResult().getText();
                    String resultLang = getResultLanguage(e.getResult());
                    if (!TextUtils.isEmpty(s)) {
                        if(listener != null){
                            TranslateLanModel recognizedLang = pickLanguage(currentLang, nextLang, microphoneToggle, autoDetect,resultLang,earthToggle);
                            listener.onResult(2, false, s,autoDetect,recognizedLang);
                        }
                    }
                }
            });

            // Final phrases are passed on with the final flag true.
            recognizer.recognized.addEventListener(new EventHandler<SpeechRecognitionEventArgs>() {
                @Override
                public void onEvent(Object sender, SpeechRecognitionEventArgs e) {
                    String s = e.getResult().getText();

                    String resultLang = getResultLanguage(e.getResult());

                    if (!TextUtils.isEmpty(s)){
                        if(listener != null){
                            TranslateLanModel recognizedLang = pickLanguage(currentLang, nextLang, microphoneToggle, autoDetect, resultLang,earthToggle);
                            listener.onResult(2, true, s,autoDetect,recognizedLang);
                        }
                    }

                    // This is the captured parameter, not the field, so a later start cannot
                    // change the setting for this recognizer.
                    if (openVad) {
                        stopRecognition();
                    }
                }
            });

            // Cancellation passes the SDK's numeric error code and details to the listener, then
            // stops; the stop does nothing if the start never completed.
            recognizer.canceled.addEventListener(new EventHandler<SpeechRecognitionCanceledEventArgs>() {
                @Override
                public void onEvent(Object sender, SpeechRecognitionCanceledEventArgs e) {

                    CancellationErrorCode error = e.getErrorCode();
                    if(listener != null) {
                        listener.onError(2, error.getValue(), e.getErrorDetails());
                    }

                    stopRecognition();
                }
            });

            // isRecognizing becomes true only after this future completes on the executor.
            submitAwait(recognizer.startContinuousRecognitionAsync(), (result->onRecognitionStarted((Void) result)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void  stopRecognition() {
        try {
            // getAndSet claims the stop atomically, so a repeated call returns until
            // onRecognitionStopped sets isReady back to true.
            if(!isRecognizing.get() || !isReady.getAndSet(false)){
                return;
            }
            if(recognizer != null){
                // Audio is released before the async stop is requested.
                releaseAudio();
                submitAwait(recognizer.stopContinuousRecognitionAsync(),(result->onRecognitionStopped((Void) result)));
            } else {
                isRecognizing.set(false);
                isReady.set(true);
                if (listener != null) {
                    listener.onStop(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The listener still gets onStop when stopping throws.
            if (listener != null) {
                listener.onStop(2);
            }
        }

    }
}
