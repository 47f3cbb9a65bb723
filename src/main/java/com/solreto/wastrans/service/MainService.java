/*
 * Runs as a foreground Android service that drives one speech-translation session at a time: it
 * starts a recognizer (one of three online engines or the offline engine), collects partial and
 * final recognized text, translates the finals, and passes text and playback requests to
 * ContentNotifier and the playback helpers. Online recognizers report through onResult, which
 * stores text with storeAndEmitResult and sends finals on to dispatchTranslate; each engine method
 * there ends in deliverTranslateResult. Offline results take dispatchOfflineTranslate and
 * dealOfflineTranslateResult instead. Shared state lives in static and volatile fields (workMode,
 * asrRunning, imeiChecked, the WeChatConfig stateOne and stateTwo strings) and in the finalText,
 * partialText and recognizedText buffers. Broadcast actions are routed through ActionReceiver into
 * actionHandler, and onCreate registers that receiver only after a one-second delay.
 */
package com.solreto.wastrans.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.speech.GoogleSpeechRecognizer;

import speech.SpeechRecognizerManager;

import app.network.ServerRequestManager;

import callback.BluetoothCallback;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.grpc.GrpcTransportChannel;
import com.google.api.gax.rpc.FixedTransportChannelProvider;
import com.google.cloud.texttospeech.v1beta1.TextToSpeechClient;
import com.google.cloud.texttospeech.v1beta1.TextToSpeechSettings;
import com.google.cloud.translate.v3beta1.LocationName;
import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslateTextResponse;
import com.google.cloud.translate.v3beta1.Translation;
import com.google.cloud.translate.v3beta1.TranslationServiceClient;
import com.google.cloud.translate.v3beta1.TranslationServiceSettings;
import com.google.gson.Gson;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.ConnectedDevice;
import com.solreto.wastrans.bean.LimitUseBean;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.service.version1.model.BluetoothDeviceInfo;
import com.solreto.wastrans.translate.MicsoftUtil;
import com.solreto.wastrans.translate.demo.TransApi;
import com.solreto.wastrans.utils.ToastUtil;

import app.bluetooth.ui.AudioRouter;
import app.bluetooth.ui.BluetoothMonitor;
import app.bluetooth.ui.ContentFilter;
import app.bluetooth.ui.ContentNotifier;
import app.bluetooth.ui.FreeUseManager;
import app.bluetooth.ui.UseLoggingManager;

import app.common.NetworkUtil;
import app.common.OfflineModelManager;
import app.common.PermissionHelper;
import app.common.PreferenceUtils;

import locale.LocaleChangeHelper;

import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.WeChatConfig;

import r2.TranslateResult;

import s2.OfflineSpeechEngine;

import t2.OfflineAsrListener;

import app.asr.RecognitionListener;
import app.common.AsyncExecutor;

import z2.VoiceServiceManager;

/*
 启动模式,单例，在整个生命阶段内只有一个实例。系统中只存在一个MainService实例
 */
public class MainService extends Service implements NetworkUtil.NetworkStatusListener, RecognitionListener, BluetoothCallback {
    /**
     * The current service. registerListeners sets it during onCreate and onDestroy clears it as
     * its last step, so callers get null before creation and after destruction.
     */
    public static MainService instance;

    /**
     * 工作模式，默认为3
     */
    public static volatile int workMode = 3;
    public static volatile int defaultWorkMode = 1;


    public static MainService getInstance() {
        return instance;
    }

    /**
     * Reports the static authorization flag. actionHandler sets it true on
     * ACTION_IMEI_CHECK_SUCCSESS. The failure actions, onBluetoothDisconnected, the delayed step
     * in onCreate and onDestroy each reset it to false.
     */
    public static boolean isImeiChecked() {
        if (imeiChecked) {
            return true;
        }
        return false;
    }

    /**
     * 提供给组件绑定
     */
    public final IBinder binder = new ServiceBinder();

    /**
     * This is what onBind returns. It adds no methods, so a bound client can only hold the
     * binding.
     */
    public class ServiceBinder extends Binder {

    }

    /**
     * Receives the actions listed in registerActionReceiver. A language change is applied at once
     * and the SCO audio state is stored in scoState. Every other action is sent on as a message
     * with what 1 and the action string as obj, so actionHandler does the work on its own thread
     * instead of inside the broadcast callback.
     */
    public class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_TRANS_CODE_MODIFY")) {
                applyLangIntent(intent);
            } else if ("ACTION_IMEI_CHECK_SUCCSESS".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_CHECK_SUCCSESS";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("ACTION_IMEI_CHECK_FAIL".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_CHECK_FAIL";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("ACTION_IMEI_CHECK_FAIL_BIND".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_CHECK_FAIL_BIND";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("ACTION_IMEI_REMOVE_BIND".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_REMOVE_BIND";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                // Keeps the last SCO audio state carried by the broadcast, or -1 when the extra is
                // missing.
                scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Log.e(tag, "接收到蓝牙sco连接状态的广播 " + audioManager.isBluetoothScoOn() + " ,scoStatus:" + scoState);
            } else if ("ACTION_ABORT_HANDSET".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "ACTION_ABORT_HANDSET";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("action_re_authentication".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "action_re_authentication";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("action_switch_vad".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "action_switch_vad";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            } else if ("action_clear_translate".equals(intent.getAction())) {
                Message msg = actionHandler.obtainMessage();
                msg.obj = "action_clear_translate";
                msg.what = 1;
                actionHandler.sendMessage(msg);
            }
        }
    }

    public BroadcastReceiver actionReceiver;

    /**
     * The handler is created while the service is being constructed, so it is bound to that
     * thread's looper. It picks its work from the action string in obj and does not look at what.
     */
    public Handler actionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String action = (String) msg.obj;
            Log.e(tag, "Handler 收到指令：" + action);
            // A passed check marks the device as authorized and tells listeners the Bluetooth link
            // is ready. setBluetoothAudioMode later reads imeiChecked to choose communication
            // mode.
            if ("ACTION_IMEI_CHECK_SUCCSESS".equals(action)) {
                MainService.imeiChecked = true;
                MainService.this.sendAction("ACTION_BLUETOOTH_CONNECT_SUCCESS");
                MainService.this.onSessionEnd();
            } else if ("ACTION_IMEI_CHECK_FAIL".equals(action)) {
                MainService.imeiChecked = false;
                MainService.this.onBluetoothDisconnected();
            } else if ("ACTION_IMEI_CHECK_FAIL_BIND".equals(action)) {
                MainService.imeiChecked = false;
                MainService.this.onBluetoothDisconnected();
            } else if ("ACTION_IMEI_REMOVE_BIND".equals(action)) {
                MainService.imeiChecked = false;
                MainService.this.onBluetoothDisconnected();
            } else if ("ACTION_ABORT_HANDSET".equals(action)) {
                releaseAll();
                MainService.this.handleStage();
            } else if ("action_re_authentication".equals(action)) {
                // Re-authentication replays the last code given to handleAuthResult, and only
                // while a device is connected. Before any code has arrived it does nothing.
                if (!TextUtils.isEmpty(authCode) && hasConnectedDevice()) {
                    MainService.this.handleAuthResult(authCode);
                }
            } else if ("action_switch_vad".equals(action)) {
                toggleVad();
            } else if ("action_clear_translate".equals(action)) {
                // Replacing the counter makes request ids start again at 0. onResult and
                // processTextInput read the field on each call, so later results use the new
                // counter.
                requestCounter = new AtomicInteger(0);
            }
        }
    };

    /**
     * The last code passed to handleAuthResult, kept so that action_re_authentication can check it
     * again.
     */
    public String authCode;

    /**
     * Whether the current session uses voice activity detection. startAsr refreshes it from
     * shouldOpenVad. The offline listener and onEnd react to a detected end of speech only while
     * it is true.
     */
    public volatile boolean vadEnabled = true;

    public final boolean isVadSupported() {
        return false;
    }

    /**
     * 实时语音识别的当前录制时间
     */
    public volatile long lastResultTime = 0;
    /**
     * 实时语音识别的是否已经有了最终结果
     */
    public volatile boolean resultFinal = false;
    /**
     * Holds every final recognized piece of the current utterance. storeAndEmitResult appends to
     * it and resetBuffers empties it.
     */
    public volatile StringBuffer finalText = new StringBuffer();

    /**
     * The latest non-final recognized piece. Each partial replaces it and a final clears it.
     */
    public volatile String partialText = "";

    /**
     * 是否开启VAD
     */
    public final boolean shouldOpenVad() {
        // Mode 6 never uses detection, and neither does mode 3 while vadSuppressed is set. In
        // other cases the stored preference decides, and it is on when unset.
        if (workMode == 6 || (workMode == 3 && vadSuppressed)) {
            return false;
        }
        return PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true);
    }

    private void toggleVad() {
        if (isVadSupported()) {
            PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true);
        }
    }

    /**
     * Time of the last onTranslateRequest that passed the one-second gate.
     */
    public long lastTranslateTime = 0;

    public final long intervalMillis = 1000;

    /**
     * Plays the translation held in model aloud. A call within intervalMillis of the last accepted
     * one is dropped. For example, with the last call at 10000 ms, a call at 10600 ms returns at
     * once and a call at 11000 ms goes on. The time is recorded before the other checks, so a call
     * later refused for running ASR or missing TTS still opens a new one-second window.
     */
    public void onTranslateRequest(TransLateModel model, boolean vad) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTranslateTime < intervalMillis) {
            // 1秒内不允许再次执行
            return;
        }
        lastTranslateTime = currentTime;
        // While recognition is running, playback is refused in every mode except mode 6.
        if (asrRunning && workMode != 6) {
            return;
        }
        final boolean support = checkTtsSupport(model);
        if (!support) {
            return;
        }
        // 停止ASR播放
        AudioRouter.getInstance().routeToSpeaker();
        //根据设置蓝牙的播放。
        if (workMode != 1) {//非便携模式下，按照当前音频播放的模式判断播放的模式
            // Outside mode 1, the model's headset flag chooses the audio setup: communication mode
            // with the speaker on, or normal mode with the speaker off. Mode 1 always gets normal
            // mode.
            if (model.isHeadset()) {
                setBluetoothAudioMode();
            } else {
                resetAudioMode();
            }
        } else {
            resetAudioMode();
        }
        // The thread is identified by its name. When the caller is the thread named main, engine
        // playback moves to the cached pool so that thread is not held up.
        if (TextUtils.equals("main", Thread.currentThread().getName())) {
            getCachedExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchPlayback(model, vad);
                }
            });
        } else {
            dispatchPlayback(model, vad);
        }
    }

    /**
     * Returns true when the target language has a Google TTS code or a Microsoft voice, the only
     * two paths dispatchPlayback can take. Otherwise it posts a toast through mainHandler, so it
     * can be called from any thread.
     */
    public final boolean checkTtsSupport(TransLateModel model) {
        boolean hasGoogleTtsCode = false;
        boolean hasMsTtsCode = false;
        if (hasGoogleTts(model)) {
            hasGoogleTtsCode = true;
        } else if (hasMicrosoftTts(model)) {
            hasMsTtsCode = true;
        }
        if (!hasGoogleTtsCode && !hasMsTtsCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance().show(WasTransApplication.getInstance(), WasTransApplication.getInstance().getResources().getString(R.string.tts_unsupport_toast));

                }
            });
            return false;
        }
        return true;
    }

    /**
     * 目标语言id不为27时把 。 替换为 . ，再进行内容过滤
     */
    public final String normalizeTranslateText(String result, TranslateLanModel recognizedLang) {
        // The target side is the model whose id differs from the recognized one. If the recognized
        // id matches the left model, the right model is the target; otherwise the left one is. For
        // example, with left id 5 and right id 27, text recognized on the left targets id 27 and
        // keeps its marks.
        int currentRecognized = leftLangModel.getId();
        if (recognizedLang.getId() == leftLangModel.getId()) {
            currentRecognized = rightLangModel.getId();
        }
        String output = result;
        if (currentRecognized != 27) {
            output = output.replace("。", ".");
        }
        ContentFilter contentFilter = ContentFilter.getInstance();
        return contentFilter.filter(output);
    }

    /**
     * 语音识别和翻译引擎的类型，如谷歌，微软，百度和科大讯飞等
     */
    public int mtEngine = 2;
    public int sttEngine = 2;
    /**
     * The preferred TTS engine, 1 or 2, set by loadEngineConfig. dispatchPlayback tries this
     * engine first and falls back to the other.
     */
    public int ttsEngine = 1;


    public String tag = "MainService";
    /**
     * 消息处理的Handler
     */
    public Handler mainHandler = new Handler();
    public static boolean imeiChecked;
    /**
     * The shared connected device. hasConnectedDevice tests it and onBluetoothDisconnected clears
     * it.
     */
    public static ConnectedDevice connectedDevice;
    /**
     * True while a recognizer session is active. The onStart callbacks set it, and startAsr also
     * sets it when use is disabled. stopRecognition and stopAsrIfRunning clear it. startAsr,
     * resetRecognitionAudio and submitText refuse to start while it is set.
     */
    public static volatile boolean asrRunning;
    public TextToSpeechClient ttsClient;
    /**
     * Runs offline translations one at a time, in the order they arrive.
     */
    public ExecutorService singleExecutor;
    /**
     * Runs the playback and online-translation work that was started from the main thread.
     */
    public ExecutorService cachedExecutor;
    public AudioManager audioManager = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    public TranslationServiceClient translateClient;
    /**
     * The parent resource sent with every Google translation request, in the global location.
     */
    public LocationName parentLocation = LocationName.of("your-project-id", "global");
    public TransApi baiduApi;
    /**
     * Serializes translateWithGoogle, so only one Google request runs at a time and another caller
     * cannot replace translateClient in the middle of a call.
     */
    public Object lock = new Object();

    /**
     * Set only on startAsr's disabled-use path. stopAsrIfRunning broadcasts a stop only while it
     * is set, and resetBuffers clears it.
     */
    public boolean asrStarted = false;
    /**
     * True from the start of an offline translation until its result is handled. The offline
     * listener skips playback while it is set, and dealOfflineTranslateResult clears it before
     * deciding on playback.
     */
    public boolean translating = false;
    public String connectedLabel = "";

    public AtomicBoolean playFlag = new AtomicBoolean(false);

    public NotificationManager notificationManager;


    public boolean ready = false;
    /**
     * Allows one offline playback per session. The offline onStart clears it and
     * playOfflineResultIfReady sets it.
     */
    public boolean offlinePlayed = false;
    /**
     * Counts the online translations in flight. dispatchTranslate increments it and
     * deliverTranslateResult decrements it. delayedStopCheck announces playback only when it is
     * back to 0.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * The minimum gap between headset commands of one kind handled in messageHandler.
     */
    public final long THROTTLE_MILLIS = 1000L;
    public long lastAsrTime = 0;
    public long lastPlayTime = 0;
    /**
     * Automatic language detection. startAsr clears it outside mode 4, and while it is set
     * canUseAutoLang needs both sides to support detection.
     */
    public boolean autoLang = false;
    /**
     * Set only when startAsr picks the Google recognizer in mode 4 or 6. scheduleOfflineRetry
     * reads it to restart recognition in mode 6.
     */
    public static boolean pendingRetry;


    public static int scoState = -1;
    /**
     * The arg1 values of message 874: 33 starts on the left side, 22 on the right side, 44 stops,
     * and 55 carries an auth code in obj.
     */
    private static final int MSG_ASR_LEFT = 33;
    private static final int MSG_ASR_RIGHT = 22;
    private static final int MSG_ASR_STOP = 44;
    private static final int MSG_AUTH = 55;
    /**
     * Handles headset commands sent as what 874 with the command in arg1. Any other what is
     * ignored. Exceptions are printed, so one bad message does not stop later ones from being
     * handled.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 874) {
                try {
                    Log.e(tag, "接收exampleco到指令:" + msg.what);
                    if (msg.arg1 == MSG_AUTH) {
                        String authCode = (String) msg.obj;
                        MainService.this.handleAuthResult(authCode);
                    } else if (msg.arg1 == MSG_ASR_RIGHT) {
                        // Left and right starts share lastAsrTime, so a left start and a right
                        // start within one second count as a single command.
                        if (isAsrThrottled()) return;
                        MainService.this.resetRecognitionAudio(true);
                    } else if (msg.arg1 == MSG_ASR_LEFT) {
                        if (isAsrThrottled()) return;
                        MainService.this.resetRecognitionAudio(false);
                    } else if (msg.arg1 == MSG_ASR_STOP) {
                        // A stop only acts in modes 1 and 2. There it sends the headset-close
                        // notice, stops every recognizer and ends the session.
                        if (isPlayThrottled()) return;
                        boolean executed = (workMode == 1 || workMode == 2);
                        if (executed) {
                            ContentNotifier.getInstance().notifyHeadsetClose(voiceForced);
                            MainService.this.releaseAll();
                            MainService.this.stopSession();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Only the value 5 matters in the shown code: handleStage ends the session when it sees 5.
     */
    public int stage;

    /**
     * Stores code and compares it with the code saved after an earlier successful check. On a
     * match it broadcasts ACTION_IMEI_CHECK_SUCCSESS, which ActionReceiver passes to actionHandler
     * to set imeiChecked. In every case the code and the match result are passed to
     * ServerRequestManager.checkAddress.
     */
    public final void handleAuthResult(String code) {
        this.authCode = code;

        String checkCode = PreferenceUtils.getString("askSpName", "sp_save_success_check_imei_ble_device");
        boolean checkResult = false;
        if (TextUtils.equals(checkCode, code)) {
            MainService.this.sendBroadcast(new Intent("ACTION_IMEI_CHECK_SUCCSESS"));
            checkResult = true;
        }
        ServerRequestManager.getInstance().checkAddress(code, checkResult, "");
    }


    /**
     * Runs from onCreate's one-second delay. It adds this service as a Bluetooth listener and
     * registers ActionReceiver, so broadcasts sent before then are not received.
     */
    public void initNetworkAndReceivers() {
        BluetoothMonitor.getInstance().addListener(this);
        registerActionReceiver();
    }

    /**
     * Passed to setLeftActiveByMode as the side choice, and to the headset open and close notices.
     */
    public volatile boolean voiceForced = false;


    /**
     * Handles typed text as a finished utterance. After the usage check it clears the buffers and
     * puts the text in stateOne; in mode 6 it also emits the text as a final result. It then
     * translates the text offline or online under the current request id. The counter moves on
     * afterwards, so the next utterance gets a new id.
     */
    public final void processTextInput(String text) {
        boolean allow = FreeUseManager.getInstance().checkUsePermission(workMode, offlineMode);
        if (!allow) return;
        resetBuffers();
        WeChatConfig.stateOne = text;
        storeMode6Result(WeChatConfig.stateOne);
        if (offlineMode) {
            dispatchOfflineResult(text, requestCounter.get());
        } else {
            handleLocalAsrResult(text, requestCounter.get());
        }
        requestCounter.incrementAndGet();
    }

    public String getAuthCode() {
        return authCode;
    }


    /**
     * The source of request ids that tie recognized text to its translation in ContentNotifier.
     * One id serves one utterance and moves on after that utterance's final.
     */
    public AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Only a final result, or any result while stateTwo is empty, goes further. dispatchTranslate
     * then drops non-final results, so only finals reach an engine. Translation runs on the
     * calling thread unless that thread is the main looper; in that case it goes to the cached
     * pool, because translateWithGoogle waits up to five seconds for its reply.
     */
    public final void handleAsrResult(TranslateLanModel recognizedLang, String result, boolean isFinal, int requestId, boolean retry) {
        Log.d(tag, "handleAsrResultTranslate:result:" + result + " isFinal:" + isFinal);
        Log.d(tag, "handleAsrResultTranslate:result:" + WeChatConfig.stateTwo);
        Log.d(tag, "handleAsrResultTranslate:recognizedLang:" + recognizedLang.getFlagCode());
        if (isFinal || TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {//不在主线程时直接翻译
                dispatchTranslate(recognizedLang, result, isFinal, requestId, retry);
            } else {
                getCachedExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        dispatchTranslate(recognizedLang, result, isFinal, requestId, retry);
                    }
                });
            }
        }
    }

    /**
     * initServices sets this after its first run, so configuration and clients load once per
     * service instance.
     */
    public boolean configLoaded = false;

    /**
     * Set by initOfflineIfNeeded once the offline engine has been given its listener. It stays
     * false while the models are not yet unpacked.
     */
    public boolean offlineInitialized = false;

    /**
     * 处理音频中监听的内容
     */
    @Override
    public void onResult(int requestId, boolean isFinal, String result, boolean retry, TranslateLanModel recognizedLang) {
        // The id is read before the hop to the worker, so the shown result and its translation
        // share one request id. After a final result the counter moves on, as after typed input.
        int nextRequestId = requestCounter.get();
        String filteredResult = ContentFilter.getInstance().filter(result);
        storeAndEmitResult(recognizedLang, filteredResult, isFinal, nextRequestId);
        AsyncExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                handleAsrResult(recognizedLang, filteredResult, isFinal, nextRequestId, false);
            }
        });
        if (isFinal) {
            requestCounter.incrementAndGet();
        }
    }

    /**
     * The final translations of the current utterance joined together. stateTwo is this text plus
     * any partial translation.
     */
    public volatile StringBuffer recognizedText = new StringBuffer();

    /**
     * Selects the offline recognizer and translator in startAsr and processTextInput.
     * stopOfflineSession does nothing while it is false.
     */
    public boolean offlineMode = false;

    /**
     * The two language sides; leftActive says which side is being spoken. They are loaded from
     * preferences and swapped or replaced by applyLangIntent. The engine-selection and translation
     * methods dereference them, so they must be loaded before recognition or translation runs.
     */
    public TranslateLanModel leftLangModel;
    public TranslateLanModel rightLangModel;
    /**
     * The side chosen for the running offline session. Offline results are tagged with it.
     */
    public TranslateLanModel offlineModel;

    /**
     * Turning offline mode on reloads both sides from preferences and starts the offline engine if
     * its models are unpacked. Turning it off only changes the flag. Listeners are told in both
     * cases.
     */
    public void setOfflineMode(boolean offline) {
        offlineMode = offline;//外部设置是否使用离线模式
        if (offline) {
            loadLangModels();
            initOfflineIfNeeded();
        }
        ContentNotifier.getInstance().notifyOfflineSwitch(offline);
    }

    /**
     * Sets auto-detection, then through setVoiceForced picks the active side and starts
     * recognition at once.
     */
    public void setAutoLang(boolean autoLang, boolean voiceForced) {
        this.autoLang = autoLang;
        setVoiceForced(voiceForced);
    }

    public void setVoiceForced(boolean flag) {
        voiceForced = flag;
        setLeftActiveByMode(voiceForced);
        beginAsr();
    }

    public final void beginAsr() {
        startAsr();
    }

    /**
     * Maps the configured mt value to 1, 2 or 3. Any other value, or no configuration, gives 2.
     */
    private int readMtEngineConfig() {
        if (engineConfig != null) {
            int engine = engineConfig.getData().getOther().getMt();
            if (engine == 1) {
                return 1;
            } else if (engine == 2) {
                return 2;
            } else if (engine == 3) {
                return 3;
            }
        }
        return 2;
    }


    /**
     * In modes 1, 2, 3, 4, 5 and 7 the active side follows alwaysLeft. In mode 6, or any other
     * mode value, leftActive keeps its current value.
     */
    public final void setLeftActiveByMode(boolean alwaysLeft) {
        if (workMode == 1) {
            leftActive = alwaysLeft;
        } else if (workMode == 3) {
            leftActive = alwaysLeft;
        } else if (workMode == 5) {
            leftActive = alwaysLeft;
        } else if (workMode == 4) {
            leftActive = alwaysLeft;
        } else if (workMode == 7) {
            leftActive = alwaysLeft;
        } else if (workMode == 2) {
            leftActive = alwaysLeft;
        }
    }


    public final boolean hasConnectedDevice() {
        return connectedDevice != null;
    }

    /**
     * Every action added here must also be matched in ActionReceiver.onReceive. On SDK 26 and
     * above the receiver is registered with the not-exported flag; below that, plain registration
     * is used.
     */
    public final void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TRANS_CODE_MODIFY");
        filter.addAction("ACTION_IMEI_CHECK_SUCCSESS");
        filter.addAction("ACTION_IMEI_CHECK_FAIL");
        filter.addAction("ACTION_IMEI_CHECK_FAIL_BIND");
        filter.addAction("ACTION_IMEI_REMOVE_BIND");
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction("ACTION_ABORT_HANDSET");
        filter.addAction("action_re_authentication");
        filter.addAction("action_switch_vad");
        filter.addAction("action_clear_translate");
        ActionReceiver receiver = new ActionReceiver();
        actionReceiver = receiver;
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void loadLangModels() {
        // Reads both sides from stored preferences; onCreate and setOfflineMode call this.
        leftLangModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
        rightLangModel = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
    }

    /**
     * Creates the high-importance channel on O and above, then moves the service to the foreground
     * with notification id 1. From Q on, the microphone service type is declared with it.
     */
    public final void startForegroundNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10（API 29）及以上版本使用带有前台服务类型的 startForeground() 方法
            startForeground(1, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(1, buildNotification());
        }
    }

    /**
     * Builds a minimal notification with only the app icon. On O and above it is tied to
     * notificationChannelId, which startForegroundNotification has created by the time this runs.
     */
    public final Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationChannelId);
        }
        return builder.build();
    }

    /**
     * True unless either code equals cn. runOfflineTranslate uses it to decide whether to
     * translate in two steps through cn.
     */
    public final boolean isNotChina(String cu2, String cuc) {
        boolean isOversea = true;
        if (TextUtils.equals(cu2, "cn") || TextUtils.equals(cuc, "cn")) {
            isOversea = false;
        }
        return isOversea;
    }

    /**
     * Reads a cached preference that defaults to true when unset. initTtsClient picks its endpoint
     * from the result.
     */
    private boolean isChinaRegion() {
        //用缓存的确认代码进行返回
        boolean beijing = PreferenceUtils.getBoolean("askSpName", "sp_save_ip_location", true);
        Log.e(tag, "当前国家是中国:" + beijing);
        return beijing;
    }

    /**
     * Both sides need a Baidu MT code, and neither code may be lao.
     */
    private boolean supportsBaiduTranslate() {
        String baiduMtCode = leftLangModel.getBaiduMtCode();
        String baiduMtCode2 = rightLangModel.getBaiduMtCode();

        return TextUtils.isEmpty(baiduMtCode2) || TextUtils.isEmpty(baiduMtCode)
                || TextUtils.equals("lao", baiduMtCode)
                || TextUtils.equals("lao", baiduMtCode2) ? false : true;
    }

    /**
     * True only when both sides have a Microsoft MT code.
     */
    private boolean supportsMicrosoftTranslate() {
        String microsoftMtCode = leftLangModel.getMicrosoftMtCode();
        String microsoftMtCode2 = rightLangModel.getMicrosoftMtCode();

        return TextUtils.isEmpty(microsoftMtCode) || TextUtils.isEmpty(microsoftMtCode2) ? false : true;
    }

    /**
     * True only when both sides have a Google MT code.
     */
    public final boolean supportsGoogleTranslate() {
        String googleMtCode = leftLangModel.getGoogleMtCode();
        String googleMtCode2 = rightLangModel.getGoogleMtCode();

        return TextUtils.isEmpty(googleMtCode) || TextUtils.isEmpty(googleMtCode2) ? false : true;
    }

    /**
     * Maps the tts value to 1 or 2. Any other value, or a missing part of the configuration, gives
     * 1.
     */
    public final int getTtsEngineConfig() {
        if (engineConfig != null && engineConfig.getData() != null && engineConfig.getData().getOther() != null) {
            int engine = engineConfig.getData().getOther().getTts();
            if (engine == 1) {
                return 1;
            } else if (engine == 2) {
                return 2;
            }
        }
        return 1;
    }


    /**
     * A swap request takes priority and returns at once. Otherwise each side is replaced only when
     * its extra is present and not null, so an intent can change one side alone.
     */
    public final void applyLangIntent(Intent intent) {
        boolean isSpInit = intent.getBooleanExtra("action_switch_lang_model", false);
        if (isSpInit) {
            TranslateLanModel tempModel = leftLangModel;
            leftLangModel = rightLangModel;
            rightLangModel = tempModel;
            return;
        }
        if (intent.hasExtra("action_left_lang_model")) {
            TranslateLanModel left = (TranslateLanModel) intent.getSerializableExtra("action_left_lang_model");
            if (left != null) leftLangModel = left;
        }
        if (intent.hasExtra("action_right_lang_model")) {
            TranslateLanModel right = (TranslateLanModel) intent.getSerializableExtra("action_right_lang_model");
            if (right != null) rightLangModel = right;
        }
    }

    /**
     * 模式6下延时重新开始识别
     */
    public void scheduleOfflineRetry() {
        // Mode 6 and pendingRetry are checked when the restart is scheduled and again after 1500
        // ms. A mode change, or a new start that clears pendingRetry, in between therefore cancels
        // the restart.
        if (workMode == 6 && pendingRetry) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (workMode == 6 && pendingRetry) {
                        startAsr();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Broadcasts the stop and clears asrRunning only when asrStarted is set; otherwise it does
     * nothing.
     */
    public final void stopAsrIfRunning() {
        if (asrStarted) {
            sendAction("action_stop_asr");
            asrRunning = false;
        }
    }

    /**
     * Picks 1, 2 or 3 from mtEngine, falling back when the language pair lacks codes. For mtEngine
     * 2: Microsoft codes on both sides give 2, then Baidu support gives 3, otherwise 1. For
     * mtEngine 1: Google codes give 1, then Microsoft gives 2, otherwise 3. For mtEngine 3: Baidu
     * support without kmKH on either side gives 3; otherwise a Microsoft ASR code on the active
     * side gives 2, and else 1. Any other mtEngine value gives 2.
     */
    public final int selectMtEngine() {
        int result = 2;
        if (mtEngine == 3) {
            if (supportsBaiduTranslate()) {
                if (isNotKhmer()) {//高棉语不使用百度翻译
                    result = 3;
                } else if (supportsMicrosoftAsr()) {
                    result = 2;
                } else {
                    result = 1;
                }
            } else if (supportsMicrosoftAsr()) {
                result = 2;
            } else {
                result = 1;
            }
        } else if (mtEngine == 2) {
            if (supportsMicrosoftTranslate()) {
                result = 2;
            } else if (supportsBaiduTranslate()) {
                result = 3;
            } else {
                result = 1;
            }
        } else if (mtEngine == 1) {
            if (supportsGoogleTranslate()) {
                result = 1;
            } else if (supportsMicrosoftTranslate()) {
                result = 2;
            } else {
                result = 3;
            }
        }
        return result;
    }

    /**
     * True only when the model's target language has a Google TTS code.
     */
    public final boolean hasGoogleTts(TransLateModel model) {
        if (model != null && model.getToLang() != null) {
            TranslateLanModel lanModel = model.getToLang();
            return lanModel != null && !TextUtils.isEmpty(lanModel.getGoogleTtsCode());
        } else {
            return false;
        }
    }


    /**
     * Picks a recognizer from the active side's id, starting from 2. When engineConfig is set and
     * the id is 27 or 29 outside modes 4 and 6, the zh section decides: 3 gives 3, 1 gives 1,
     * anything else 2. Otherwise the other section decides: 2 gives 2, 1 gives 1, and any other
     * value, such as 3, leaves 2.
     */
    public final int selectAsrEngine() {
        //默认值为微软
        int defaultValue = 2;
        int currentRecognizedLang = 0;
        if (leftActive) currentRecognizedLang = leftLangModel.getId();
        else currentRecognizedLang = rightLangModel.getId();
        if (engineConfig != null) {
            ConfigEngineMode.DataBean.ZhBean zh = engineConfig.getData().getZh();
            ConfigEngineMode.DataBean.OtherBean other = engineConfig.getData().getOther();
            //拿到的对应的语言引擎
            int asrUse = zh.getAsr();
            int asrUse2 = other.getAsr();
            if ((currentRecognizedLang == 27 || currentRecognizedLang == 29) && workMode != 4 && workMode != 6) {
                if (asrUse == 3) {//使用百度asr
                    defaultValue = 3;
                } else if (asrUse == 1) {//使用谷歌asr
                    defaultValue = 1;
                } else {//其他或者引擎为2都为2
                    defaultValue = 2;
                }
            } else {
                if (asrUse2 == 2) {//使用微软的语音
                    defaultValue = 2;
                } else if (asrUse2 == 1) {//使用谷歌asr
                    defaultValue = 1;
                }
            }
        }
        return defaultValue;
    }

    /**
     * 模式4和6下按免费模式的配置选择识别引擎
     */
    public final int applyFreeModeEngine(int engine) {
        // In modes other than 4 and 6, the engine chosen by selectAsrEngine is kept. In modes 4
        // and 6, a configured freeModel of 1 gives engine 1; any other value, or missing
        // configuration data, gives 2.
        if (workMode == 1) {
            return engine;
        }
        if (workMode != 4 && workMode != 6) {
            return engine;
        }
        if (engineConfig != null && engineConfig.getData() != null && engineConfig.getData().getOther().getFreeModel() == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * Typed text in offline mode counts as complete and is sent with retry true, so its
     * translation is announced for playback as soon as it is ready.
     */
    public final void dispatchOfflineResult(String value, int requestId) {
        dispatchOfflineTranslate(value, true, true, requestId);
    }


    /**
     * Typed text online counts as a final result for the active side, sent with retry true.
     */
    public final void handleLocalAsrResult(String value, int requestId) {
        TranslateLanModel recognizedLang = leftActive ? leftLangModel : rightLangModel;
        handleAsrResult(recognizedLang, value, true, requestId, true);
    }

    /**
     * Ends the session only in stage 5; in any other stage it does nothing.
     */
    public void handleStage() {
        if (stage == 5) {
            stopSession();
        }
    }

    /**
     * With ttsEngine 1 Google is tried first; with 2 the Microsoft voices are tried first. If the
     * model has neither, or ttsEngine has another value, nothing plays.
     */
    public final void dispatchPlayback(TransLateModel model, boolean vad) {
        final int ttsToUse = ttsEngine;
        if (ttsToUse == 1) {
            if (hasGoogleTts(model)) {
                playWithGoogleTts(model, vad);
            } else if (hasMicrosoftTts(model)) {
                MicsoftUtil.microsoftTextToSpeech(model, vad);
            }
        } else if (ttsToUse == 2) {
            if (hasMicrosoftTts(model)) {//优先使用微软播放
                MicsoftUtil.microsoftTextToSpeech(model, vad);
            } else if (hasGoogleTts(model)) {
                playWithGoogleTts(model, vad);
            }
        }
    }


    /**
     * Builds the TTS client on demand, for example after shutdownTtsClient has cleared it, before
     * passing it to MicsoftUtil.
     */
    public final void playWithGoogleTts(TransLateModel model, boolean vad) {
        if (ttsClient == null) {
            initTtsClient();
        }
        MicsoftUtil.googleTextToSpeech(model, ttsClient, vad);
    }


    /**
     * The engine choices from the server, filled by loadEngineConfig. Until it is set, the
     * selection methods use their own defaults.
     */
    public ConfigEngineMode engineConfig;

    /**
     * Prefers the cached JSON. When that is absent or parses to null, the built-in default below
     * is used instead, so engineConfig is set once this returns. The mt and tts choices are then
     * copied into mtEngine and ttsEngine.
     */
    private void loadEngineConfig() {
        String engineJson = PreferenceUtils.getString("askSpName", "sp_save_config_engine");
        if (!TextUtils.isEmpty(engineJson)) {
            engineConfig = new Gson().fromJson(engineJson, ConfigEngineMode.class);
        }

        if (engineConfig == null) {
            //没有缓存的配置时，使用默认的配置
            String localEngineJson = "{\n" +
                    "    \"data\": {\n" +
                    "        \"china\": false,\n" +
                    "        \"descs\": \"1：谷歌 2：微软 3：百度 4：科大讯飞 5：IOS自带TTS\",\n" +
                    "        \"ip\": \"203.0.113.10\",\n" +
                    "        \"other\": {\n" +

                    "            \"asr\": \"2\",\n" +//微软
                    "            \"freeModel\": \"2\",\n" +//自由模式使用 微软
                    "            \"microUrl\": \"3\",\n" +
                    "            \"mt\": \"2\",\n" +//微软
                    "            \"tts\": \"1\"\n" +
                    "        },\n" +
                    "        \"zh\": {\n" +
                    "            \"asr\": \"2\",\n" +
                    "            \"freeModel\": \"2\",\n" +
                    "            \"microUrl\": \"3\",\n" +
                    "            \"mt\": \"2\",\n" +
                    "            \"tts\": \"1\"\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"message\": \"success\",\n" +
                    "    \"result\": 1\n" +
                    "}";
            engineConfig = new Gson().fromJson(localEngineJson, ConfigEngineMode.class);
        }
        mtEngine = readMtEngineConfig();
        ttsEngine = getTtsEngineConfig();
    }


    /**
     * Checks only the side that is being spoken; the other side's code does not matter.
     */
    public final boolean supportsMicrosoftAsr() {
        String microsoftAsrCode = leftLangModel.getMicrosoftAsrCode();
        String microsoftAsrCode2 = rightLangModel.getMicrosoftAsrCode();
        boolean microAsrCode2 = false;
        if (leftActive) {
            microAsrCode2 = TextUtils.isEmpty(microsoftAsrCode) ? false : true;
        } else {
            microAsrCode2 = TextUtils.isEmpty(microsoftAsrCode2) ? false : true;
        }
        return microAsrCode2;
    }

    /**
     * Returns false when either side's flag code is kmKH. selectMtEngine uses it to avoid engine 3
     * for such pairs.
     */
    public final boolean isNotKhmer() {
        String flagCode = leftLangModel.getFlagCode();
        String flagCode2 = rightLangModel.getFlagCode();
        boolean left = false;
        if (TextUtils.equals("kmKH", flagCode)//高棉语
                || TextUtils.equals("kmKH", flagCode2)) {
            left = false;
        } else {
            left = true;
        }
        return left;
    }

    /**
     * Clears both text buffers, partialText and lastResultTime for a new utterance. Each buffer is
     * emptied only when it holds text. asrStarted is cleared as well, so stopAsrIfRunning stays
     * quiet until that flag is set again.
     */
    public final void resetBuffers() {
        if (finalText.length() > 0) {
            finalText.delete(0, finalText.length());
        }
        if (recognizedText.length() > 0) {
            recognizedText.delete(0, recognizedText.length());
        }
        partialText = "";
        lastResultTime = 0;
        asrStarted = false;
    }

    /**
     * Restricts only in mode 6 or while autoLang is set. In those cases both sides must support
     * automatic detection; otherwise it always returns true.
     */
    public final boolean canUseAutoLang() {
        boolean canAutoUse = true;
        if (workMode == 6 || autoLang) {
            if (!leftLangModel.isSupportMsAutoLang() || !rightLangModel.isSupportMsAutoLang()) {//左侧或者右侧的语言不支持自动识别
                canAutoUse = false;
            }
        }
        return canAutoUse;
    }

    /**
     * Starts a recognition session. initServices runs first on every call, but it loads
     * configuration and clients only once. The steps below each may end the start early:
     * permission, usage allowance, use limit, offline mode and network. After them an engine is
     * picked from the configuration and the language pair.
     */
    public final void startAsr() {
        initServices();//加载配置
        // A running session is left alone. initServices has already run by this point, so even a
        // refused first call still loads the configuration.
        if (asrRunning) return;
        if (workMode != 4) autoLang = false;
        if (recognizedText.length() > 0) {
            recognizedText.delete(0, recognizedText.length());
        }
        translating = false;
        vadEnabled = shouldOpenVad();
        Log.e(tag, "openVad:" + vadEnabled + " currentMode:" + workMode + " autoLang:" + autoLang);
        if (workMode != 6) {
            MicsoftUtil.stopPlay();
        }
        // Without recording permission, mode 1 may end its session, a stop is broadcast and
        // listeners are told the microphone is unavailable.
        if (!PermissionHelper.getInstance().hasRecordAudioPermission(this)) {
            if (workMode == 1) {
                handleStage();
            }
            sendAction("action_stop_asr");
            ContentNotifier.getInstance().notifyNoRecordPermission();
            return;
        }
        if (!FreeUseManager.getInstance().checkUsePermission(workMode, offlineMode)) {
            return;
        }
        resetBuffers();
        ContentNotifier.getInstance().notifyHeadsetOpen(voiceForced, autoLang);

        //查询使用限制
        LimitUseBean limitUseBean = UseLoggingManager.getInstance().resolveLimit(workMode, offlineMode);
        // When the limit says use is disabled right now, the flags are set as if running and no
        // engine starts. Later startAsr calls then return at the asrRunning check until a stop
        // clears the flag.
        if (limitUseBean != null && limitUseBean.isCurrentDisEnable()) {
            asrStarted = true;
            asrRunning = true;
            return;
        }
        // Offline mode does not need the network check, the limit timer or engine selection.
        if (offlineMode) {
            startOfflineSession();
            return;
        }
        NetworkUtil.NetworkType netType = NetworkUtil.getNetworkType();
        // Without a network, the user gets a toast and a cancelled stop, so no delayed playback
        // check is scheduled.
        if (NetworkUtil.NetworkType.NETWORK_NO == netType) {//无网络
            ToastUtil.getInstance().show(WasTransApplication.getInstance(), getResources().getString(R.string.check_network));
            stopRecognition(true);
            return;
        }
        FreeUseManager.getInstance().startLimitTimer(limitUseBean);
        // pendingRetry is cleared here. It is set again only on the Google path of modes 4 and 6
        // below.
        pendingRetry = false;
        int engine = applyFreeModeEngine(selectAsrEngine());
        // Outside modes 4 and 6: engine 3 uses startBaiduAsr, engine 2 uses Microsoft only when
        // the active side has its ASR code, and everything else goes to Google.
        if (workMode != 6 && workMode != 4) {
            if (engine == 3) {//使用百度的语音
                startBaiduAsr();
            } else if (engine == 2 && supportsMicrosoftAsr()) {//使用微软的语音且支持微软的语音
                startMicrosoftAsr();
            } else {
                startGoogleAsr();
            }
            return;
        }
        // Modes 4 and 6 run only engine 2 or Google. Engine 2 also needs canUseAutoLang; when that
        // fails, the toast matches the mode and a stop is broadcast.
        if (engine == 2) {//微软
            if (!canUseAutoLang()) {
                if (workMode == 6) {
                    ToastUtil.getInstance().show(this, getResources().getString(R.string.use_language_not_support));
                } else {
                    ToastUtil.getInstance().show(this, getResources().getString(R.string.auto_language_not_support));
                }
                sendAction("action_stop_asr");
                return;
            }
            startMicrosoftAsr();
        } else {
            pendingRetry = true;
            startGoogleAsr();
        }
    }

    /**
     * 同步方法
     *
     * @param useLeft
     */
    public final synchronized void resetRecognitionAudio(final boolean useLeft) {
        // Acts only in modes 1 and 2, and only while no session runs. Mode 1 routes audio to
        // Bluetooth SCO; then the audio state is logged. useLeft is only passed on to
        // logAudioState.
        if (asrRunning) return;
        if (workMode != 1 && workMode != 2) return;
        if (workMode == 1) {
            AudioRouter.getInstance().routeToBluetoothSco();
        }
        logAudioState(useLeft);
    }

    /**
     * 停止识别
     */
    public final void stopRecognition(boolean cancel) {
        // With cancel false, as on errors and ends, delayedStopCheck is also scheduled; cancel
        // true skips it. In both cases a stop is broadcast, the session flag is cleared, the mode
        // 6 restart is scheduled and the usage log is flushed.
        if (!cancel) {
            delayedStopCheck();
        }
        sendAction("action_stop_asr");
        asrRunning = false;
        scheduleOfflineRetry();
        UseLoggingManager.getInstance().flushUseLog();
    }

    public final void delayedStopCheck() {
        // After 200 ms, announces that playback may start, but only when no session runs and no
        // translation is in flight. For example, a final dispatched at time t raises pendingCount
        // to 1, so a check from the stop at t stays silent. The check scheduled by
        // deliverTranslateResult then finds 0 and announces.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!asrRunning && pendingCount.get() == 0) {
                    ContentNotifier.getInstance().notifyPlayTts(true);
                }
            }
        }, 200L);
    }


    public boolean isOfflineMode() {
        return offlineMode;
    }


    /**
     * 为true时在模式3下不开启VAD
     */
    public boolean vadSuppressed = false;


    /**
     * Stops every recognizer whether or not it is running, so it can be called at any time. The
     * offline stop applies only in offline mode. Then it cancels the limit timer and broadcasts a
     * stop if asrStarted is set.
     */
    public final void releaseAll() {
        stopOnlineAsr();
        stopBaiduAsr();
        stopOfflineSession();
        stopMicrosoftAsr();
        FreeUseManager.getInstance().cancelTimer();
        stopAsrIfRunning();
    }

    public final void initOfflineAsr() {
        // Starts the offline engine and installs the listener that feeds offline results into the
        // shared buffers and the translation path. initOfflineIfNeeded calls this once.
        OfflineSpeechEngine.getInstance().init();
        OfflineSpeechEngine.getInstance().setListener(new OfflineAsrListener() {


            @Override
            public void onPartialText(String text) {

            }

            @Override
            public void onOfflineEnd() {
                MainService.this.stopOfflineSession();
            }

            @Override
            public void onOfflineError() {
            }

            @Override
            public void onInit(boolean success) {
                Log.e(tag, "onInit " + success);
                // A failed start-up is broadcast so the UI can ask for a network connection.
                if (!success) {
                    MainService.this.sendAction("action_offline_auth_need_network");
                }
            }

            @Override
            public void onResult(String result, boolean isComplete, boolean isFinish) {
                Log.e(tag, "OfflineAsr isComplete result:" + result + " ;isComplete:" + isComplete + " ;isFinish:" + isFinish);
                // Each non-empty offline result takes its own request id from getAndIncrement,
                // unlike the online path, where partials and their final share one id. Only
                // complete results are translated, with retry false.
                if (!TextUtils.isEmpty(result)) {
                    int requestedId = requestCounter.getAndIncrement();
                    MainService.this.storeAndEmitResult(offlineModel, result, isComplete, requestedId);
                    if (isComplete) {
                        MainService.this.dispatchOfflineTranslate(result, isComplete, false, requestedId);
                    }
                }
                // At a detected finish with detection on, the session stops. If no translation is
                // pending, the result is played now; otherwise dealOfflineTranslateResult plays it
                // once the translation arrives.
                if (isFinish && vadEnabled) {
                    MainService.this.stopOfflineSession();
                    if (!translating) {
                        MainService.this.playOfflineResultIfReady();
                    }
                }
            }

            @Override
            public void onFinished() {
                // When detection is on, the session may also end through handleStage; playback
                // then follows the same rule as a finish.
                if (vadEnabled) {
                    handleStage();
                }
                if (!translating) {
                    MainService.this.playOfflineResultIfReady();
                }
            }

            @Override
            public void onStart(boolean success) {
                Log.e(tag, "OfflineAsr startSuccess " + success);
                // Marks the session as running and allows one new offline playback for it.
                MainService.asrRunning = true;
                MainService.this.offlinePlayed = false;
            }


        });
    }

    /**
     * The active side decides the direction. If either offline code is missing, nothing is
     * translated or emitted.
     */
    public final void dispatchOfflineTranslate(String result, boolean isComplete, boolean retry, final int index) {
        TranslateLanModel recognized = leftLangModel;
        String fromCode = recognized.getKedaOffMtCode();
        String toCode = rightLangModel.getKedaOffMtCode();
        if (!leftActive) {
            fromCode = rightLangModel.getKedaOffMtCode();
            toCode = leftLangModel.getKedaOffMtCode();
            recognized = rightLangModel;
        }
        if (TextUtils.isEmpty(fromCode) || TextUtils.isEmpty(toCode)) {
            return;
        }
        // Identical codes on both sides mean the source text is passed on as its own translation,
        // with no engine call.
        if (TextUtils.equals(fromCode, toCode)) {
            dealOfflineTranslateResult(recognized, result, result, isComplete, retry, index);
        } else {
            // A lone "？" or "。" is not translated when stateOne already holds text, so stray
            // punctuation does not produce an extra translation.
            if ((TextUtils.equals("？", result) || TextUtils.equals("。", result)) && !TextUtils.isEmpty(WeChatConfig.stateOne)) {
                return;
            }
            final TranslateLanModel current = recognized;
            final String code_from = fromCode;
            final String code_to = toCode;
            // Work started from the thread named main moves to the single-thread executor, so
            // offline translations run in order.
            if (TextUtils.equals("main", Thread.currentThread().getName())) {
                getSingleExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        runOfflineTranslate(current, code_from, code_to, result, isComplete, retry, index);
                    }
                });
            } else {
                runOfflineTranslate(current, code_from, code_to, result, isComplete, retry, index);
            }
        }
    }

    /**
     * Sets translating, then translates with the engine's pair string formed by joining the two
     * codes. When neither code is cn, the text goes through cn in two steps. For example, codes en
     * and ja give a call with encn, and its text is then sent with cnja. The second step runs only
     * when the first returns code 0. The result is passed on only when the engine returns one.
     */
    public final void runOfflineTranslate(TranslateLanModel recognized, String fromCode, String toCode, String text, boolean isFinish, boolean retry, int requestId) {
        translating = true;
        if (isNotChina(fromCode, toCode)) {
            //两种语言都不是cn时，经由cn中转翻译
            TranslateResult first = OfflineSpeechEngine.getInstance().translate(text, fromCode + "cn");
            if (first != null && first.getCode() == 0) {
                String middleText = first.getText();
                TranslateResult second = OfflineSpeechEngine.getInstance().translate(middleText, "cn" + toCode);
                if (second != null) {
                    dealOfflineTranslateResult(recognized, text, second.getText(), isFinish, retry, requestId);
                }
            }
        } else {
            TranslateResult translateResult = OfflineSpeechEngine.getInstance().translate(text, fromCode + toCode);
            if (translateResult != null) {
                dealOfflineTranslateResult(recognized, text, translateResult.getText(), isFinish, retry, requestId);
            }
        }
    }

    /**
     * Synchronized so that two callers cannot install the listener twice. The flag is set only
     * after the models are unpacked, so calls before that try again later.
     */
    public synchronized void initOfflineIfNeeded() {
        if (offlineInitialized) return;
        //检测是否解压完成
        if (OfflineModelManager.getInstance().isUnzipped()) {
            initOfflineAsr();
            offlineInitialized = true;
        }
    }

    /**
     * Announces playback once per session, and only when a translation exists in stateTwo. In mode
     * 6 the result is marked as played but no notice is sent.
     */
    public final synchronized void playOfflineResultIfReady() {
        Log.e(tag, "checkOfflinePlay alreadyPlayed:" + offlinePlayed + " ASR_CONTENT_TRANSLATE:" + WeChatConfig.stateTwo
        );
        if (!offlinePlayed && !TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            if (workMode != 6) {
                ContentNotifier.getInstance().notifyPlayTts(false);
            }
            offlinePlayed = true;
        }
    }

    /**
     * Does nothing outside offline mode. In offline mode it stops the engine and then cancels
     * recognition, which also clears asrRunning.
     */
    public final void stopOfflineSession() {
        if (offlineMode) {
            OfflineSpeechEngine.getInstance().stop();
            stopRecognition(true);
        }
    }

    /**
     * Applies the current detection setting, then starts the engine on the active side and records
     * one use.
     */
    public final void startOfflineSession() {
        OfflineSpeechEngine.getInstance().setVadEnabled(vadEnabled);
        if (leftActive) {
            offlineModel = leftLangModel;
        } else {
            offlineModel = rightLangModel;
        }
        OfflineSpeechEngine.getInstance().start(offlineModel);
        UseLoggingManager.getInstance().recordUse(workMode, offlineMode);
    }


    /**
     * Only logs the audio mode and SCO state; useLeft is not read.
     */
    public final void logAudioState(boolean useLeft) {
        Log.e(tag, "currentAudioMode" + audioManager.getMode());
        Log.e(tag, "isBluetoothScoOn" + audioManager.isBluetoothScoOn());
    }


    /**
     * True when the model's target language has a female or male Microsoft voice.
     */
    public final boolean hasMicrosoftTts(final TransLateModel model) {
        if (model != null && model.getToLang() != null) {
            TranslateLanModel lanModel = model.getToLang();
            if (lanModel != null && (!TextUtils.isEmpty(lanModel.getMicrosoftTtsFemale()) || !TextUtils.isEmpty(lanModel.getMicrosoftTtsMan()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 播放离线语音
     */
    public synchronized void playOfflineSpeech(TransLateModel model, boolean isFlush) {
        // The save notice goes out even when playback is switched off. Nothing plays without a
        // translation in stateTwo or while the model is already playing; before playing, the audio
        // mode for workMode is restored.
        ContentNotifier.getInstance().notifySaveTranslate();
        boolean notPlay = PreferenceUtils.getBoolean("askSpName", "SP_not_play", false);
        if (notPlay) return;
        if (!TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            if (!model.isPlaying()) {//当没有在播放的情况下，才可以继续播放
                restoreAudioMode();
                try {
                    OfflineSpeechEngine.getInstance().playText(model, isFlush);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the save notice and restores the audio mode first. It plays only when playback is not
     * switched off, the model is not already playing, there is text, and a TTS path exists; then
     * audio goes to the speaker.
     */
    public synchronized void playTextToSpeech(TransLateModel model, boolean vad) {
        Log.e(tag, "playTextToSpeech:" + model.getTransContent() + ";isPlaying:" + model.isPlaying());
        ContentNotifier.getInstance().notifySaveTranslate();
        restoreAudioMode();
        boolean notPlay = PreferenceUtils.getBoolean("askSpName", "SP_not_play", false);
        if (!notPlay && !model.isPlaying()) {
            if (!TextUtils.isEmpty(model.getTransContent()) && checkTtsSupport(model)) {
                AudioRouter.getInstance().routeToSpeaker();
                playAsync(model, vad);
            }
        } else {
            Log.e(tag, "notPlay:" + notPlay + " transLateModel:" + model + " isPlaying:" + model.isPlaying());
        }
    }

    /**
     * Same thread rule as onTranslateRequest. Exceptions, including a rejected pool submission,
     * are printed rather than thrown to the caller.
     */
    public final void playAsync(final TransLateModel transLateModel, boolean vad) {
        try {
            if (TextUtils.equals("main", Thread.currentThread().getName())) {
                getCachedExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchPlayback(transLateModel, vad);
                    }
                });
            } else {
                dispatchPlayback(transLateModel, vad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String notificationChannelId = "channelId";
    public String notificationChannelName = "channelName";

    /**
     * A null result, or the literal text null in any case, becomes empty. A finished piece is
     * appended to recognizedText. A partial is only shown after it: for example, recognizedText
     * Hello. with partial How gives stateTwo Hello.How. With retry, playback is announced at once;
     * otherwise it is announced only once the session has stopped.
     */
    public final void dealOfflineTranslateResult(TranslateLanModel recognized, String src, String result, boolean isFinish, boolean retry, int requestId) {
        if (result == null || TextUtils.equals("null", result.toLowerCase())) result = "";
        if (isFinish) {
            recognizedText.append(result);
            WeChatConfig.stateTwo = recognizedText.toString();
        } else {
            WeChatConfig.stateTwo = recognizedText + result;
        }
        translating = false;
        emitTranslateResult(recognized, src, result, isFinish, requestId, retry);
        Log.e(tag, "OfflineAsr dealOfflineTranslateResult isStart" + asrRunning);
        if (retry) {
            ContentNotifier.getInstance().notifyPlayTts(false);
        } else {
            if (!asrRunning) {
                playOfflineResultIfReady();
            }
        }
    }

    /**
     * In mode 6, typed text is also emitted as a final recognized result for the active side,
     * under the current request id.
     */
    public final void storeMode6Result(String result) {
        if (workMode == 6) {
            TranslateLanModel recognized = leftLangModel;
            if (!leftActive) {
                recognized = rightLangModel;
            }
            storeAndEmitResult(recognized, result, true, requestCounter.get());
        }
    }

    /**
     * Ignores null or empty text and anything submitted while a session runs. pendingCount is
     * reset so the delayed playback check starts from a clean count.
     */
    public void submitText(String text) {
        if (null != text && !"".equals(text) && !text.isEmpty() && !asrRunning) {
            pendingCount.set(0);
            processTextInput(text);
        }
    }

    public void setLeftActive(boolean leftActive) {
        this.leftActive = leftActive;
    }

    /**
     * First forces normal mode, then switches to communication mode only for an authorized device.
     * The speakerphone is turned on in both cases.
     */
    public void setBluetoothAudioMode() {
        int mode = audioManager.getMode();
        if (mode != AudioManager.MODE_NORMAL)
            audioManager.setMode(AudioManager.MODE_NORMAL);
        if (imeiChecked) {//授权通过了
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * 恢复普通音频模式并关闭扬声器
     */
    public final void resetAudioMode() {
        // Used for mode 1 and for model playback without a headset.
        if (audioManager.getMode() != AudioManager.MODE_NORMAL)
            audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Mode 1 gets normal mode with the speaker off, and mode 3 gets the Bluetooth setup. Other
     * modes leave the audio mode unchanged.
     */
    public final void restoreAudioMode() {
        if (workMode == 1) {
            resetAudioMode();
        } else if (workMode == 3) {
            setBluetoothAudioMode();
        }
    }

    /**
     * Recreated when missing or shut down, for example after onDestroy. It is synchronized, so two
     * callers cannot create two executors.
     */
    public final synchronized ExecutorService getSingleExecutor() {
        if (null == singleExecutor || singleExecutor.isShutdown()) {//当前线程使用状态
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        return singleExecutor;
    }

    /**
     * Same lazy rebuild as getSingleExecutor, but for a pool that grows with demand.
     */
    public final synchronized ExecutorService getCachedExecutor() {
        if (null == cachedExecutor || cachedExecutor.isShutdown()) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    /**
     * Sets up the recognizer used by startBaiduAsr and registers this service for its callbacks.
     */
    public synchronized void initSpeechEngine() {
        VoiceServiceManager.getInstance().init();
        VoiceServiceManager.getInstance().setListener(this);
    }

    public final void stopOnlineAsr() {
        GoogleSpeechRecognizer.getInstance().stopRecognition();
    }

    public final void stopBaiduAsr() {
        VoiceServiceManager.getInstance().stopRecognition();
    }

    public final void stopMicrosoftAsr() {
        SpeechRecognizerManager.getInstance().stopRecognition();
    }

    /**
     * Clears the field after shutdownNow. translateWithGoogle then builds a new client on its next
     * call instead of reusing the closed one.
     */
    public final void shutdownTranslateClient() {
        if (translateClient != null) {
            translateClient.shutdownNow();
            translateClient = null;
        }
    }

    /**
     * The channel and the client are each nulled in finally, so a failed shutdown still leaves the
     * fields empty for initTtsClient.
     */
    public void shutdownTtsClient() {
        if (grpcChannel != null) {
            try {
                grpcChannel.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                grpcChannel = null;
            }
        }
        if (ttsClient != null) {
            try {
                ttsClient.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ttsClient = null;
            }
        }
    }

    public final void releaseSpeechEngine() {
        VoiceServiceManager.getInstance().release();
    }


    /**
     * Accepts a command when a full THROTTLE_MILLIS has passed since the last accepted one. For
     * example, with the last accepted at 1000 ms, a call at 1500 ms is refused and does not move
     * the time; a call at 2000 ms is accepted.
     */
    public final boolean isAsrThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastAsrTime < THROTTLE_MILLIS) {
            return true;
        }
        lastAsrTime = now;
        return false;
    }


    /**
     * Same rule as isAsrThrottled, with its own timestamp, so stop commands are not held back by
     * start commands.
     */
    public final boolean isPlayThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastPlayTime < THROTTLE_MILLIS) {
            return true;
        }
        lastPlayTime = now;
        return false;
    }

    /**
     * True when the left side is being spoken. It sets the recognition direction and the source
     * side for offline and local-text translation.
     */
    public volatile boolean leftActive;

    /**
     * Non-final text is dropped here. When the two sides share an id or a Google MT code, the
     * recognized text is delivered as its own translation. Otherwise the engine from
     * selectMtEngine is used if the pair supports it, and any other case goes to Google.
     */
    public final void dispatchTranslate(TranslateLanModel recognizedLang, String asrResult, boolean isFinal, int requestId, boolean retry) {
        if (!isFinal) return;
        pendingCount.incrementAndGet();
        String rightGoogleCode = rightLangModel.getGoogleMtCode();
        String leftGoogleCode = leftLangModel.getGoogleMtCode();
        if (rightLangModel.getId() != leftLangModel.getId() && !TextUtils.equals(rightGoogleCode, leftGoogleCode)) {
            Log.e(tag, "currentMtEngine " + mtEngine);
            Log.e(tag, "supportBaiduTranslate " + supportsBaiduTranslate());
            Log.e(tag, "supportMicrosoftTranslate " + supportsMicrosoftTranslate());
            final int finalMtEngine = selectMtEngine();//选择的翻译引擎
            Log.e(tag, "finalMtEngine " + finalMtEngine);
            if (finalMtEngine == 3 && supportsBaiduTranslate()) {
                translateWithBaidu(recognizedLang, asrResult, isFinal, requestId, retry);
            } else if (finalMtEngine == 2 && supportsMicrosoftTranslate()) {
                translateWithMicrosoft(recognizedLang, asrResult, isFinal, requestId, retry);
            } else {
                translateWithGoogle(recognizedLang, asrResult, isFinal, requestId, retry);
            }
        } else {
            deliverTranslateResult(recognizedLang, isFinal, asrResult, asrResult, requestId, retry);
        }
    }

    public final void translateWithMicrosoft(TranslateLanModel recognizedLang, String asrResult, boolean isFinal, int requestId, boolean retry) {
        // Translates from the recognized side to the other side, compared by id, using Microsoft
        // MT codes.
        String currentMsMtCode = recognizedLang.getMicrosoftMtCode();
        String leftMsMtCode = leftLangModel.getMicrosoftMtCode();
        String toCode = leftMsMtCode;
        if (recognizedLang.getId() == leftLangModel.getId()) {
            toCode = rightLangModel.getMicrosoftMtCode();
        }
        String translateResult = MicsoftUtil.getMicrosoftV3TransResult(asrResult, currentMsMtCode, toCode);
        deliverTranslateResult(recognizedLang, isFinal, asrResult, translateResult, requestId, retry);
    }

    public void translateWithGoogle(TranslateLanModel recognizedLang, String asrResult, boolean isFinal, int requestId, boolean retry) {
        // Empty text is delivered as empty text without a request, which keeps pendingCount
        // balanced.
        if (TextUtils.isEmpty(asrResult)) {
            deliverTranslateResult(recognizedLang, isFinal, "", "", requestId, retry);
            return;
        }
        synchronized (lock) {
            try {
                String fC = recognizedLang.getGoogleMtCode();
                String tC = leftLangModel.getGoogleMtCode();
                if (recognizedLang.getId() == leftLangModel.getId()) {
                    tC = rightLangModel.getGoogleMtCode();
                }
                Log.e(tag, "启动google 翻译的线程 " + Thread.currentThread().getName());
                Log.e(tag, leftActive + " google translate lang from code: " + fC + " ,to code: " + tC);
                // When the source code is es and the text contains that phrase, the whole text is
                // lowercased before the request.
                if (TextUtils.equals(fC, "es") && !TextUtils.isEmpty(asrResult) && asrResult.contains("Buenas tardes")) {
                    asrResult = asrResult.toLowerCase();
                }
                //创建翻译API REQUEST
                TranslateTextRequest request = TranslateTextRequest.newBuilder().setParent(parentLocation.toString()).setMimeType("text/plain").setTargetLanguageCode(tC).setSourceLanguageCode(fC).addContents(asrResult).build();
                // The reply is awaited for at most five seconds. Each returned translation is
                // delivered under the same request id.
                if (translateClient != null) {
                    TranslateTextResponse response = translateClient.translateTextCallable().futureCall(request).get(5, TimeUnit.SECONDS);
                    if (response == null) return;
                    List<Translation> translations = response.getTranslationsList();
                    for (Translation translation : translations) {
                        String translateResult = translation.getTranslatedText();
                        Log.e(tag, "google 翻译结果 " + translateResult);
                        deliverTranslateResult(recognizedLang, isFinal, asrResult, translateResult, requestId, retry);
                    }
                } else {
                    initTranslateClient();
                }
            } catch (Exception e) {
                // On any failure, timeouts included, the client is discarded and an empty
                // translation is delivered, so listeners still get a result for this request id.
                e.printStackTrace();
                shutdownTranslateClient();
                pendingCount.decrementAndGet();
                deliverTranslateResult(recognizedLang, isFinal, asrResult, "", requestId, retry);
            }
        }
    }

    public void deliverTranslateResult(TranslateLanModel recognizedLang, boolean isFinal, String originText, String translatedText, int requestId, boolean retry) {
        // A null translation, or the literal text null, becomes empty before normalizing. It is
        // then accumulated into stateTwo in the same way as dealOfflineTranslateResult does.
        // Finally it is emitted, the in-flight count is lowered, and the delayed playback check is
        // scheduled.
        if (translatedText == null || TextUtils.equals("null", translatedText.toLowerCase())) {
            translatedText = "";
        }
        translatedText = normalizeTranslateText(translatedText, recognizedLang);
        if (isFinal) {//如果是最终，则将当前结果合并到之前的结果中
            recognizedText.append(translatedText);
            WeChatConfig.stateTwo = recognizedText.toString();
        } else {
            WeChatConfig.stateTwo = recognizedText + translatedText;
        }
        Log.e(tag, "tempTranslateDeal: " + WeChatConfig.stateTwo);
        emitTranslateResult(recognizedLang, originText, translatedText, isFinal, requestId, retry);
        resultFinal = isFinal;
        pendingCount.decrementAndGet();
        delayedStopCheck();
    }

    public void translateWithBaidu(final TranslateLanModel recognizedLang, String asrResult, final boolean isFinal, int requestId, boolean retry) {
        // The API object is created on first use and reused after that; the translation direction
        // follows the same id rule as translateWithMicrosoft.
        if (baiduApi == null) {
            baiduApi = new TransApi("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_APP_KEY");
        }
        String currentBaiduMtCode = recognizedLang.getBaiduMtCode();
        String leftBaiduMtCode = leftLangModel.getBaiduMtCode();
        String toCode = leftBaiduMtCode;
        if (recognizedLang.getId() == leftLangModel.getId()) {
            toCode = rightLangModel.getBaiduMtCode();
        }
        Log.e(tag, "baiduTranslate start: " + asrResult);
        String translateResult = baiduApi.getNewTransResult(asrResult, currentBaiduMtCode, toCode);
        Log.e(tag, "baiduTranslate end: " + translateResult);
        deliverTranslateResult(recognizedLang, isFinal, asrResult, translateResult, requestId, retry);
    }


    /**
     * Synchronized because online results arrive from recognizer callbacks while typed and offline
     * text arrive from other threads. The shared buffers and stateOne must change together.
     */
    public final synchronized void storeAndEmitResult(TranslateLanModel recognizedLang, String text, boolean isFinal, int requestId) {
        if (isFinal) {
            partialText = "";
            finalText.append(text);
        } else {
            partialText = text;
        }
        // stateOne is every final piece followed by the current partial. For example, finals "Hi
        // " plus partial "the" give "Hi the"; a final "there" then replaces the partial and gives
        // "Hi there".
        WeChatConfig.stateOne = finalText.toString() + partialText;
        emitAsrResult(recognizedLang, text, isFinal, requestId);
    }

    /**
     * 识别出错时停止识别
     *
     * @param errorCode
     * @param what
     * @param message
     */
    @Override
    public void onError(int errorCode, int what, String message) {
        // Stopping with cancel false also schedules the delayed playback check.
        stopRecognition(false);
    }

    @Override
    public void onEnd(int nextAction) {
        // With detection on, listeners are told that the single-use timeout has ended before the
        // stop.
        if (vadEnabled) {
            sendAction("action_single_use_timeout_ends");
        }
        stopRecognition(false);
    }

    @Override
    public void onStart(int remainingTime) {
        // A new session clears the in-flight translation count left over from the previous one.
        asrRunning = true;
        pendingCount.set(0);
    }


    /**
     * A stop routes audio back to the speaker before the broadcast goes out.
     */
    public void sendAction(String action) {
        //停止识别
        if (TextUtils.equals("action_stop_asr", action)) {
            Log.e(tag, "发送了ACTION_STOP_ASR 广播" + action);
            AudioRouter.getInstance().routeToSpeaker();
        }
        sendBroadcast(new Intent(action));
    }

    /**
     * Forwards recognized text under its request id so listeners can pair it with the translation
     * later.
     */
    public final void emitAsrResult(final TranslateLanModel recognizedLang, final String result, final boolean isEnd, final int requestId) {
        ContentNotifier.getInstance().notifyUpdateContent(recognizedLang, result, isEnd, requestId);
    }


    /**
     * Forwards the translation under the same request id used for its source text.
     */
    public final void emitTranslateResult(final TranslateLanModel recognizedLang, final String src, final String result, final boolean isEnd, final int requestId, boolean retry) {
        ContentNotifier.getInstance().notifyUpdateTranslate(recognizedLang, src, result, isEnd, requestId, retry);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context so that resources and strings follow the locale chosen by
        // LocaleChangeHelper.
        super.attachBaseContext(LocaleChangeHelper.wrapContext(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Tears down in order: listeners and the receiver, normal audio mode, both executors,
        // every recognizer, the clients, and finally instance. A receiver that was never
        // registered, as when destruction comes within the first second, only logs the error.
        super.onDestroy();
        //解绑网络监听事件
        NetworkUtil.unregisterNetworkStatusChangedListener(this);
        imeiChecked = false;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        try {
            unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ContentNotifier.getInstance().clearListeners();
        if (singleExecutor != null) {
            singleExecutor.shutdownNow();
            singleExecutor = null;
        }
        if (cachedExecutor != null) {
            cachedExecutor.shutdownNow();
            cachedExecutor = null;
        }
        //释放音频的资源
        releaseAll();
        if (translateClient != null) {
            translateClient.shutdown();
        }
        if (ttsClient != null) {
            ttsClient.shutdown();
        }
        GoogleSpeechRecognizer.getInstance().close();
        releaseSpeechEngine();
        BluetoothMonitor.getInstance().removeListener(this);
        instance = null;
    }

    @Override
    public void onCreate() {
        // Sets up the foreground notification, both language sides, the shared instance, the
        // single executor and one recognizer's callbacks. Authorization is reset, and the receiver
        // and Bluetooth listener are added, one second later on this thread's handler.
        super.onCreate();
        // 创建通知（Notification）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        loadLangModels();
        registerListeners();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imeiChecked = false;
                initNetworkAndReceivers();
            }
        }, 1000);
        //设置线程池的数量为1
        singleExecutor = Executors.newSingleThreadExecutor();
        initSpeechEngine();
    }

    public final void initServices() {
        // Runs once per service instance. The engine configuration loads first, so mtEngine and
        // ttsEngine are set before any client or recognizer is used.
        if (!configLoaded) {
            loadEngineConfig();
            initAudioServices();
            initTranslateClient();
            initTtsClient();
            initVoiceService();
        }
        configLoaded = true;
    }

    public final void initAudioServices() {
        // Connects the Google recognizer and routes its results to this service's
        // RecognitionListener methods.
        GoogleSpeechRecognizer.getInstance().connect();
        GoogleSpeechRecognizer.getInstance().setListener(this);
    }

    public final void initVoiceService() {
        // Prepares the Microsoft recognizer's configuration and routes its results to this
        // service.
        SpeechRecognizerManager.getInstance().initSpeechConfig();
        SpeechRecognizerManager.getInstance().setListener(this);
    }

    public void startBaiduAsr() {
        // Starts with both sides, the active side, auto-detection and detection settings, and
        // records one use.
        VoiceServiceManager.getInstance().startRecognition(leftLangModel, rightLangModel, leftActive, autoLang, vadEnabled);
        UseLoggingManager.getInstance().recordUse(workMode, offlineMode);
    }

    public final void startGoogleAsr() {
        // Also passes whether the mode is 6, then records one use.
        GoogleSpeechRecognizer.getInstance().startRecognition(leftLangModel, rightLangModel, leftActive, autoLang, vadEnabled, workMode == 6);
        UseLoggingManager.getInstance().recordUse(workMode, offlineMode);
    }

    public final synchronized void startMicrosoftAsr() {
        // Starts only when the active side has a Microsoft ASR code; otherwise the user gets a
        // toast. A use is recorded in both cases.
        if (supportsMicrosoftAsr()) {
            SpeechRecognizerManager.getInstance().startRecognition(leftLangModel, rightLangModel, leftActive, autoLang, vadEnabled, workMode == 6);
        } else {
            ToastUtil.getInstance().show(WasTransApplication.getInstance(), getString(R.string.use_language_not_support));
        }
        UseLoggingManager.getInstance().recordUse(workMode, offlineMode);
    }

    public final void initTtsClient() {
        // Builds a gRPC channel whose every call carries the API key, the package name and the app
        // signature as headers, since the client itself uses no credentials. When isChinaRegion is
        // true a proxy endpoint is used; otherwise the public Text-to-Speech endpoint is used. If
        // client creation fails the error is printed and ttsClient keeps its old value.
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getInstance().getTtsKey(WasTransApplication.getInstance()));
        metadata.put(Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER), getPackageName());
        metadata.put(Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getAppSignature(WasTransApplication.getInstance()));
        grpcChannel = GrpcTransportChannel.create(GoogleSpeechRecognizer.channelFor(isChinaRegion() ? "tts-proxy.example:9443" : "texttospeech.googleapis.com:443").intercept(MetadataUtils.newAttachHeadersInterceptor(metadata)).build());
        FixedTransportChannelProvider provider = FixedTransportChannelProvider.create(grpcChannel);
        try {
            ttsClient = TextToSpeechClient.create(TextToSpeechSettings.newBuilder().setCredentialsProvider(NoCredentialsProvider.create()).setTransportChannelProvider(provider).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initTranslateClient() {
        try {
            // A failure is printed and translateClient keeps its old value; translateWithGoogle
            // tries again when it finds the field null.
            translateClient = TranslationServiceClient.create(GoogleSpeechRecognizer.translationSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The channel under ttsClient, kept so shutdownTtsClient can close it apart from the client.
     */
    public GrpcTransportChannel grpcChannel;


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * 解绑之后又和相同的服务进行了绑定，则执行onRebind
     *
     * @param intent
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 蓝牙打开时发送广播
     */
    @Override
    public void onBluetoothOpen() {
        // Tells listeners that Bluetooth is on.
        sendAction("action_bluetooth_on_connect");
    }

    @Override
    public void onBluetoothOff() {
    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {

    }

    /**
     * Registers the network listener, publishes this instance and loads the locally stored usage
     * counts for FreeUseManager.
     */
    public final void registerListeners() {
        //网络监听的事件
        NetworkUtil.registerNetworkStatusChangedListener(this);
        try {
            instance = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        FreeUseManager.getInstance().loadLocalCounts();
    }

    public final void onSessionEnd() {

    }


    /**
     * 设备断开连接
     *
     * @param device connected device
     */
    @Override
    public void onDeviceDisconnect(BluetoothDevice device) {
        // A null device is ignored.
        if (device != null) {
            handleDeviceDisconnect(device);
        }
    }

    /**
     * Acts only when the disconnected device has the same address as the one recorded in
     * BluetoothDeviceInfo. Both recorded devices are then cleared and every recognizer is stopped.
     */
    public final void handleDeviceDisconnect(BluetoothDevice device) {
        BluetoothDeviceInfo.Companion deviceInfo = BluetoothDeviceInfo.Companion;
        if (null != deviceInfo.getConnectedDevice() && TextUtils.equals(device.getAddress(), deviceInfo.getConnectedDevice().getAddress())) {
            deviceInfo.setConnectedDevice(null);
            deviceInfo.setPendingDevice(null);
            releaseAll();
        }
    }

    public void stopSession() {
        releaseAll();
    }


    /**
     * The broadcast goes out every time, but the device details and authorization are cleared only
     * when a device was recorded.
     */
    public void onBluetoothDisconnected() {
        sendAction("action_bluetooth_disconnected");
        if (connectedDevice != null) {
            connectedLabel = "";
            Log.e(tag, "设备[Name:" + connectedDevice.getName()
                    + ",Address:" + connectedDevice.getAddress() + "]已断开");
            MainService.imeiChecked = false;
            connectedDevice = null;
        }
    }
}
