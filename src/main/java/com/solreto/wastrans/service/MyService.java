/*
 * Runs a foreground Android service that links a Bluetooth earpiece to a speech-to-speech
 * translation pipeline. ConnectThread opens an RFCOMM socket, sends an init frame chosen by device
 * type and polls for bytes, which it hands to main-thread handlers that decode device commands and
 * start or stop recording for the left or right ear. Recognized text from the streaming Cloud
 * Speech call, MyRecognizer or OfflineSpeechEngine collects in shared buffers, is translated
 * online or offline, and the result is spoken. WeChatConfig.stateOne and stateTwo hold the live
 * source and translated text, and contentListener tells the UI about each change.
 */
package com.solreto.wastrans.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.core.NoCredentialsProvider;
import com.google.api.gax.grpc.GrpcTransportChannel;
import com.google.api.gax.rpc.ClientStream;
import com.google.api.gax.rpc.FixedTransportChannelProvider;
import com.google.api.gax.rpc.ResponseObserver;
import com.google.api.gax.rpc.StreamController;
import com.google.cloud.speech.v1p1beta1.RecognitionConfig;
import com.google.cloud.speech.v1p1beta1.SpeechClient;
import com.google.cloud.speech.v1p1beta1.SpeechSettings;
import com.google.cloud.speech.v1p1beta1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1p1beta1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1p1beta1.StreamingRecognizeResponse;
import com.google.cloud.texttospeech.v1beta1.TextToSpeechClient;
import com.google.cloud.texttospeech.v1beta1.TextToSpeechSettings;
import com.google.cloud.translate.v3beta1.LocationName;
import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslateTextResponse;
import com.google.cloud.translate.v3beta1.Translation;
import com.google.cloud.translate.v3beta1.TranslationServiceClient;
import com.google.cloud.translate.v3beta1.TranslationServiceSettings;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.iflytek.voice.VoiceUtility;
import com.iflytek.voice.common.VoiceError;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.R;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.baidu.recog.MyRecognizer;
import com.solreto.wastrans.baidu.recog.RecogResult;
import com.solreto.wastrans.baidu.recog.listener.ChainRecogListener;
import com.solreto.wastrans.baidu.recog.listener.IRecogListener;
import com.solreto.wastrans.bean.ConfigEngineMode;
import com.solreto.wastrans.bean.ConnectedDevice;
import com.solreto.wastrans.bean.ContentUpdateListener;
import com.solreto.wastrans.bean.TransLateModel;
import com.solreto.wastrans.bean.TranslateLanModel;
import com.solreto.wastrans.translate.MicsoftUtil;
import com.solreto.wastrans.translate.demo.TransApi;
import com.solreto.wastrans.utils.ToastUtil;

import com.solreto.wastrans.constant.PsmEarCommandArray;
import com.solreto.wastrans.utils.MyTool;

import app.common.AudioRecorder;
import app.common.BluetoothDeviceFinder;
import app.common.HexUtils;
import app.common.Logger;
import app.common.NetworkUtil;
import app.common.PreferenceUtils;
import app.config.FrameBytes;
import app.config.WeChatConfig;
import app.network.ServerRequestManager;
import app.speech.GoogleSpeechRecognizer;
import locale.LocaleChangeHelper;
import r2.TranslateResult;
import s2.OfflineSpeechEngine;
import t2.OfflineAsrListener;

import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MyService extends Service implements NetworkUtil.NetworkStatusListener {

    /**
     * Set in registerNetworkListener during onCreate, so getInstance returns null until the
     * service has been created.
     */
    public static MyService instance;
    //录音准备是否完毕
    public static volatile boolean asrReady;
    /**
     * True only after ACTION_IMEI_CHECK_SUCCSESS reaches commandHandler. It is cleared on
     * disconnect, on connect failure, at the start of the delayed Bluetooth init and in onDestroy;
     * selectEar, setCommunicationAudioMode and the headset broadcast filter all depend on it.
     */
    public static boolean imeiChecked;
    /**
     * RFCOMM service UUID picked in ConnectThread.run: the device's first advertised UUID, or the
     * standard serial-port UUID for device type 4.
     */
    public static UUID serviceUuid;
    /**
     * Always compared with 1: at 1 the chosen ear sets isLeftSide and headset-close notices go
     * out, while any other value pins isLeftSide to true and gives new records mode 1. This class
     * never assigns it.
     */
    public static volatile int engineMode = 1;
    //1 headset 录音 2 手机录音
    public static volatile int recordMode = 1;
    /**
     * The single UI callback. Each notify helper copies it into a local before the null check, so
     * a concurrent removeContentUpdateListener cannot null it between the check and the call.
     */
    public static ContentUpdateListener contentListener;

    /**
     * Copied from the device in connectDevice: 1 and 3 count as system devices, 2 uses the PSM
     * command set and 4 the TWS frames; only 1 accepts the VAD frames.
     */
    public int deviceType;
    //蓝牙广播
    public BroadcastReceiver btReceiver;
    /**
     * Single-thread executor created in onCreate, so translations of streaming results run one at
     * a time in arrival order.
     */
    public ExecutorService translateExecutor;
    public TransApi transApi;
    /**
     * isLeftSide decides which of the pair is the source; the other is the target. Both are loaded
     * from preferences and most translate paths dereference them directly, so they must be loaded
     * before recognition starts.
     */
    public TranslateLanModel leftLang;
    public TranslateLanModel rightLang;
    public MyRecognizer recognizer;
    public NotificationManager nm;
    /**
     * Filled from the saved preference, the built-in default or the server reply; getMtEngine and
     * selectAsrEngine read it.
     */
    public ConfigEngineMode engineConfig;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced by a fresh true flag in each startGoogleAsr; sendAudio clears it atomically on the
     * first chunk, so each stream gets its config exactly once.
     */
    public volatile AtomicBoolean streamConfigPending;
    //工作在左还是右
    public volatile boolean isLeftSide;
    /**
     * Last serial passed to checkImei; re-authentication sends it again while a device is still
     * present.
     */
    public String serialNumber;
    /**
     * Built in onCreate with dataHandler, so it gets system-device data as hex text and can post
     * back to that handler.
     */
    public MyTool commandParser;
    public SpeechClient speechClient;
    /**
     * Record of the utterance in progress, replaced by newTranslate. The playback methods copy the
     * live texts into it and mark it playing so it is spoken only once.
     */
    public volatile TransLateModel currentTranslate;
    //流式识别的stream
    public ClientStream<StreamingRecognizeRequest> speechStream;
    public TextToSpeechClient ttsClient;
    /**
     * Set by profileListener when the HEADSET profile binds, cleared on profile disconnect and
     * closed in onDestroy.
     */
    public BluetoothHeadset headsetProxy;
    //录音工具类
    public AudioRecorder audioRecorder;
    public TranslationServiceClient translateClient;
    public GrpcTransportChannel speechChannel;
    public GrpcTransportChannel ttsChannel;
    public ParcelUuid[] deviceUuids;
    //已连接的设备
    public ConnectedDevice connectedDevice;
    /**
     * Device frames without the 50 41 08 00 header that sendWrapped adds. They follow the checksum
     * rule in handleSystemCommand, where the last byte is the byte sum from index 2 to the
     * second-to-last byte. For example, the VAD-on frame ends in 0xAD because 0x00+0x05+0xA7+0x01
     * = 0xAD.
     */
    public byte[] statusQueryCommand = {(byte) 0xFF, (byte) 0xAA, 0x00, 0x04, (byte) 0xA1, (byte) 0xA5};
    /**
     * Shared and mutable: handleSystemCommand writes bytes 5 to 7 before sending it.
     * openHeadsetEar later re-sends it after appendChecksum, carrying whatever those bytes last
     * held.
     */
    public byte[] ackCommand = {(byte) 0xFF, (byte) 0xAA, 0x00, 0x09, (byte) 0xA6, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Bytes 5 and 6 are filled from the last 0xA4 packet, so closeSystem echoes them back to the
     * device.
     */
    public byte[] pauseCommand = {(byte) 0xFF, (byte) 0xAA, 0x00, 0x06, (byte) 0xAC, 0x00, 0x00, 0x00};
    public byte[] vadOnCommand = {(byte) 0xFF, (byte) 0xAA, 0x00, 0x05, (byte) 0xA7, (byte) 0x01, (byte) 0xAD};
    public byte[] vadOffCommand = {(byte) 0xFF, (byte) 0xAA, 0x00, 0x05, (byte) 0xA7, (byte) 0x00, (byte) 0xAC};
    /**
     * Returned by onBind. LocalBinder has no members, so bound clients reach the service through
     * the static getInstance.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * True while offlineTranslateText runs and cleared in onOfflineTranslateResult. The offline
     * listener skips autoPlay at the last result while it is set and leaves playback to the result
     * callback.
     */
    public boolean translating = false;
    public String logTag = "MyService";
    /**
     * Set by the phone-record command and cleared by stopRecord.
     */
    public boolean handsetMode = false;
    /**
     * Taken from the application context at construction; every audio-routing helper works on this
     * one manager.
     */
    public AudioManager audioManager = (AudioManager) WasTransApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    /**
     * Holds the translated text of final results for the current utterance. Partial translations
     * are shown as this buffer followed by the partial, without being appended.
     */
    public volatile StringBuffer finalTextBuffer = new StringBuffer();
    /**
     * Chooses offline recognition and translation; read from preferences in onCreate and changed
     * by setOfflineEnabled.
     */
    public boolean offlineEnabled = false;
    public boolean offlineInitialized = false;
    public boolean voiceUtilityCreated = false;
    /**
     * Hex text of the last frame written, kept by ConnectThread.write and cleared on disconnect.
     */
    public String lastCommand = "";
    /**
     * Cached pool for recognition callbacks and TTS calls that must leave the main thread.
     */
    public ExecutorService workerExecutor = Executors.newCachedThreadPool();
    /**
     * Passed to every TTS call: setNormalAudioMode sets it true and setCommunicationAudioMode sets
     * it false.
     */
    public boolean useSpeaker = true;
    /**
     * True between a 0xA4 and a 0xA5 packet from a system device; closeHeadset sends the pause
     * frame only while it is set.
     */
    public boolean handsetPaired = false;
    public String channelId = "channelId";
    public String channelName = "channelName";
    /**
     * Set from getMtEngine and read by translateOnline to pick the translator: 3 selects
     * baiduTranslate when both getBaiduMtCode codes exist, and any other value selects
     * googleTranslate. checkCantonese can force it to 3, and it stays 3 until the engine config is
     * read again.
     */
    public int asrEngineType = 1;
    /**
     * Result of selectAsrEngine at the last startAsr: 3 starts MyRecognizer, and any other value
     * starts the streaming Cloud Speech path.
     */
    public int engineType = 1;
    /**
     * Set in startAsr on the engine-3 path when the source language id is 29. It makes
     * onRecogResult send text through convertToTraditional before display and translation.
     */
    public boolean useTransApiTranslate = false;

    /**
     * Callbacks from MyRecognizer. The result callbacks hand their work to workerExecutor, so
     * translation, which can wait on network calls, runs away from the callback.
     */
    public IRecogListener recogListener = new IRecogListener() {

        @Override
        public void onAsrEnd() {
            resetAsrReady();
        }

        @Override
        public void onAsrFinalResult(final String[] results, RecogResult recogResult) {
            if (results != null && results.length > 0) {
                // Clearing isFinalResult before the translation runs keeps finishAsr from speaking
                // an earlier result; onTranslateResult sets it again when the final translation
                // arrives.
                isFinalResult = false;
                workerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        onRecogResult(results, true);
                    }
                });
            }
            // In single-utterance mode one final result ends the session, so the earpiece is told
            // to stop and recording ends.
            if (singleUtterance) {
                closeHeadset();
            }
        }

        @Override
        public void onAsrFinish(RecogResult recogResult) {
            finishAsr();
        }

        @Override
        public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
            // Error path: report the end first, then cancel and rebuild the recognizer so the next
            // startAsr gets a fresh instance. releaseRecognizer nulls the field before
            // initRecognizer creates the new one.
            finishAsr();
            MyRecognizer myRecognizer = MyService.this.recognizer;
            if (myRecognizer != null) {
                myRecognizer.cancel();
            }
            if (MyService.this.recognizer != null) {
                releaseRecognizer();
                initRecognizer();
            }
            closeHeadset();
            resetAsrReady();
        }

        @Override
        public void onAsrPartialResult(final String[] results, RecogResult recogResult) {
            if (results != null && results.length > 0) {
                workerExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        onRecogResult(results, false);
                    }
                });
            }
        }

        @Override
        public void onAsrReady() {
            // Lets startAsr refuse a second start and tells switchEar that a session is active.
            asrReady = true;
        }

        @Override
        public void onAsrAudio(byte[] data, int offset, int length) {
        }

        @Override
        public void onAsrBegin() {
        }

        @Override
        public void onAsrExit() {
        }

        @Override
        public void onAsrLongFinish() {
        }

        @Override
        public void onAsrOnlineNluResult(String nluResult) {
        }

        @Override
        public void onAsrVolume(int volumePercent, int volume) {
        }

        @Override
        public void onOfflineLoaded() {
        }

        @Override
        public void onOfflineUnLoaded() {
        }
    };

    /**
     * Wraps recogListener and is the listener given to every new MyRecognizer in initRecognizer.
     */
    public ChainRecogListener chainListener = new ChainRecogListener(recogListener);
    /**
     * Time of the last accepted speak call, used to drop repeated taps within one second.
     */
    public long touchTriggerAt = 0L;

    /**
     * Created while the service is constructed on the main thread, so the actions that
     * BluetoothReceiver relays run on the main looper. message.obj carries the action string.
     */
    public Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            String action = (String) message.obj;
            String handlerMessage = "Handler 收到指令：" + action;
            // A passed check enables the device: system devices get the status query, and the UI
            // is told that the connection succeeded.
            if ("ACTION_IMEI_CHECK_SUCCSESS".equals(action)) {
                imeiChecked = true;
                queryDeviceInfo();
                sendAction("ACTION_BLUETOOTH_CONNECT_SUCCESS");
            } else if ("ACTION_IMEI_CHECK_FAIL".equals(action)) {
                imeiChecked = false;
            } else if ("ACTION_PHONE_RECORD".equals(action)) {
                handsetMode = true;
                WeChatConfig.stateOne = "";
                WeChatConfig.stateTwo = "";
                recordMode = 2;
                isLeftSide = false;
                startTranslate();
            } else if ("action_stop_play_mode_record".equals(action)) {
                stopRecord();
            } else if ("ACTION_ABORT_HANDSET".equals(action)) {
                closeHeadset();
            } else if ("action_re_authentication".equals(action)) {
                // The check is repeated only when a serial has been seen and a device is still
                // present.
                if (!TextUtils.isEmpty(serialNumber) && isDeviceConnected()) {
                    checkImei(serialNumber);
                }
            } else if ("action_switch_vad".equals(action)) {
                switchVad();
            }
        }
    };

    public int scoState = -1;
    public volatile boolean connecting = false;
    public boolean connectionAlive = true;
    public ConnectThread connectThread = null;
    public volatile boolean singleUtterance = true;
    public volatile long translateCounter = 0L;
    public volatile boolean isFinalResult = false;
    public volatile StringBuffer confirmedText = new StringBuffer();
    public volatile String partialText = "";

    /**
     * what 0 carries a hex string from ConnectThread.onSystemData to MyTool.CheckData, 99 shows a
     * disconnect toast, and 123 carries a raw byte packet for handleSystemCommand. Parser
     * exceptions are swallowed, so one bad frame does not reach the looper.
     */
    public final Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            if (what == 0) {
                try {
                    String data = (String) message.obj;
                    commandParser.CheckData((String) message.obj);
                } catch (Exception e) {
                }
            } else if (what == 99) {
                Toast.makeText(WasTransApplication.getInstance(), "BlueTooth DisConnect", Toast.LENGTH_SHORT).show();
            } else if (what == 123) {
                byte[] data = (byte[]) message.obj;
                handleSystemCommand(data);
            }
        }
    };

    /**
     * Handles PSM frames that onPsmData posts with what 31, which equals the 0x1F case here. The
     * second byte selects the command.
     */
    public final Handler mcuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1F:
                    byte[] cmd = (byte[]) msg.obj;
                    if (cmd != null && cmd.length > 1) {
                        switch (cmd[1]) {
                            // 0xa5 ends recording; the UI hears which ear closed only when
                            // engineMode is 1.
                            case (byte) 0xa5:
                                if (engineMode == 1) {
                                    notifyHeadsetClose(leftEarSelected);
                                }
                                stopRecord();
                                break;
                            case (byte) 0xa4:
                                //左右变化
                                boolean isLeft = cmd[2] == 1;
                                // The third byte is 1 for the left ear; switchEar restarts
                                // recording on that side.
                                switchEar(isLeft);
                                break;
                            case (byte) 0x52:
                                // A serial reply needs at least 8 bytes. Bytes 2 to 7 are read in
                                // reverse byte order, stored in preferences and sent for the
                                // device check.
                                if (cmd.length >= 8) {
                                    byte[] temp = new byte[6];
                                    System.arraycopy(cmd, 2, temp, 0, 6);
                                    String serialNumber = HexUtils.bytesToHexReversed(temp);
                                    PreferenceUtils.putString("askSpName", "SP_MCU_MAC_ADDRESS", serialNumber);
                                    String serialMessage = "PSM耳机序列号:" + serialNumber;
                                    checkImei(serialNumber);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Handles TWS frames that onTwsData posts with what 32, which equals the 0x20 case. A second
     * byte of 0x07 is a serial reply; otherwise the third byte selects the command, so every
     * offset is one higher than in the PSM layout.
     */
    public final Handler twsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x20:
                    byte[] cmd = (byte[]) msg.obj;
                    if (cmd != null && cmd.length > 2) {
                        if (cmd[1] == 0x07) {
                            // Serial bytes 3 to 8 are kept in wire order, unlike the reversed PSM
                            // serial, and the frame needs at least 9 bytes. The return keeps the
                            // command switch below from seeing this frame.
                            if (cmd.length >= 9) {
                                byte[] temp = new byte[6];
                                System.arraycopy(cmd, 3, temp, 0, 6);
                                String serialNumber = HexUtils.bytesToHex(temp);
                                PreferenceUtils.putString("askSpName", "SP_MCU_MAC_ADDRESS", serialNumber);
                                String serialMessage = "tws耳机序列号:" + serialNumber;
                                checkImei(serialNumber);
                            }
                            return;
                        }
                        switch (cmd[2]) {
                            case (byte) 0xa5:
                                if (engineMode == 1) {
                                    notifyHeadsetClose(leftEarSelected);
                                }
                                stopRecord();
                                break;
                            case (byte) 0xa4:
                                //左右变化
                                boolean isLeft = cmd[3] == 1;
                                switchEar(isLeft);
                                break;
                            case (byte) 0x05:
                            case (byte) 0x52:
                                // Commands 0x05 and 0x52 carry the same 9-byte serial layout as
                                // the 0x07 reply.
                                if (cmd.length >= 9) {
                                    byte[] temp = new byte[6];
                                    System.arraycopy(cmd, 3, temp, 0, 6);
                                    String serialNumber = HexUtils.bytesToHex(temp);
                                    PreferenceUtils.putString("askSpName", "SP_MCU_MAC_ADDRESS", serialNumber);
                                    String serialMessage = "tws耳机序列号:" + serialNumber;
                                    checkImei(serialNumber);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Ear last opened by openHeadsetEar; switchEar compares against it to skip a restart on the
     * same ear.
     */
    public volatile boolean leftEarSelected = false;
    /**
     * Main-thread handler for the one-second restart delays and for toasts posted from worker
     * threads.
     */
    public Handler mainHandler = new Handler();
    public LocationName locationName = LocationName.of("your-project-id", "global");

    /**
     * On HEADSET disconnect it tears down everything tied to the earpiece: the RFCOMM link,
     * recording, SCO routing and any playback.
     */
    public BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                headsetProxy = (BluetoothHeadset) proxy;
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                onDeviceDisconnected();
                stopRecord();
                stopSco();
                headsetProxy = null;
                MicsoftUtil.stopPlay();
            }
        }
    };

    public boolean autoPlayDone = false;

    public static MyService getInstance() {
        return instance;
    }

    public static synchronized void removeContentUpdateListener(ContentUpdateListener listener) {
        contentListener = null;
    }

    public static boolean isImeiChecked() {
        if (imeiChecked) {
            return true;
        }
        return false;
    }

    public static synchronized void setContentUpdateListener(ContentUpdateListener listener) {
        contentListener = listener;
    }

    /**
     * Sends the PSM start frame for the chosen ear, then restarts local recording on that side
     * without waiting for a device reply.
     */
    public final void switchPsmEar(boolean isLeft) {
        ConnectThread thread = connectThread;
        if (thread != null) {
            thread.send(isLeft ? PsmEarCommandArray.KEY_APP_START_TRANSLATION_LEFT : PsmEarCommandArray.KEY_APP_START_TRANSLATION_RIGHT);
        }
        switchEar(isLeft);
    }

    /**
     * Only system devices are queried; their 0x52 reply goes through handleSystemCommand to
     * parseDeviceInfo.
     */
    public void queryDeviceInfo() {
        if (isSystemDevice()) {
            sendStatusQuery();
        }
    }

    public final void switchTwsEar(boolean isLeft) {
        ConnectThread thread = connectThread;
        if (thread != null) {
            thread.send(isLeft ? FrameBytes.frameTwo : FrameBytes.frameThree);
        }
        switchEar(isLeft);
    }

    /**
     * appendChecksum works on the shared array in place before sendWrapped adds the header.
     */
    public void sendStatusQuery() {
        if (connectThread != null && isSystemDevice()) {
            ConnectThread thread = connectThread;
            byte[] command = this.statusQueryCommand;
            HexUtils.appendChecksum(command);
            thread.sendWrapped(command);
        }
    }

    /**
     * These frames come already wrapped. The fifth byte 08 counts the eight bytes after it, and
     * the last byte is the checksum; for the right ear, 0x00+0x06+0xAD+0x02+0x00 = 0xB5. Unlike
     * the PSM and TWS paths, this method does not call switchEar.
     */
    public final void switchSystemEar(boolean isLeft) {
        String command = !isLeft ? "50 41 08 00 08 FF AA 00 06 AD 02 00 B5" : "50 41 08 00 08 FF AA 00 06 AD 01 00 B4";
        if (connectThread != null) {
            byte[] data = HexUtils.hexStringToBytes(command);
            connectThread.send(data);
        }
    }

    //获取识别结果，进行翻译
    public final void onRecogResult(String[] results, boolean isFinal) {
        if (results != null && results.length > 0) {
            String txt = results[0].replace("\n", "");
            if (useTransApiTranslate) {
                convertToTraditional(txt, isFinal);
            } else {
                appendAsrText(txt, isFinal);
                translate(txt, isFinal);
            }
        }
    }

    /**
     * Entry point for typed text; null or empty input is ignored.
     */
    public void translateText(String text) {
        if (text != null && !"".equals(text) && !text.isEmpty()) {
            startTextTranslate(text);
        }
    }

    /**
     * Offline playback through OfflineSpeechEngine. It is skipped when the SP_not_play preference
     * is set or the record is already playing; the save notice still goes out when the translated
     * text is empty and nothing plays.
     */
    public synchronized void playTranslate() {
        if (!PreferenceUtils.getBoolean("askSpName", "SP_not_play", false) && currentTranslate != null && !currentTranslate.isPlaying()) {
            currentTranslate.setContent(WeChatConfig.stateOne);
            currentTranslate.setTransContent(WeChatConfig.stateTwo);
            if (!TextUtils.isEmpty(currentTranslate.getTransContent())) {
                // stopSco leaves the mode at MODE_NORMAL, so the mode chosen next is applied on
                // top of it.
                stopSco();
                if (engineMode != 1) {
                    setPlaybackAudioMode();
                } else {
                    setNormalAudioMode();
                }
                currentTranslate.setPlaying(true);
                try {
                    OfflineSpeechEngine.getInstance().playText(currentTranslate, useSpeaker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifySaveTranslate(currentTranslate);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Cloud TTS counterpart of playTranslate, with the same preference and playing checks plus
     * checkTtsSupport, which shows a toast when the target language has no voice. The audio mode
     * is set before those checks, so it changes even when nothing is spoken.
     */
    public synchronized void speakTranslate() {
        if (engineMode != 1) {
            setPlaybackAudioMode();
        } else {
            setNormalAudioMode();
        }
        if (!PreferenceUtils.getBoolean("askSpName", "SP_not_play", false) && currentTranslate != null && !currentTranslate.isPlaying()) {
            currentTranslate.setContent(WeChatConfig.stateOne);
            currentTranslate.setTransContent(WeChatConfig.stateTwo);
            if (checkTtsSupport(currentTranslate) && !TextUtils.isEmpty(currentTranslate.getTransContent())) {
                stopSco();
                currentTranslate.setPlaying(true);
                playTts();
            }
            notifySaveTranslate(currentTranslate);
        }
    }

    /**
     * Expects at least 48 bytes: bytes 17 to 22 are the device address, read reversed, and bytes
     * 23 to 47 are a 25-byte UTF-8 name. The version fields come from tokens 5 to 12 of the spaced
     * hex string, which works only if that string holds one token per byte. The address then
     * serves as the serial for checkImei.
     */
    public final void parseDeviceInfo(byte[] data) {
        String info = HexUtils.bytesToHexWithSpaces(data);
        byte[] deviceAddress = new byte[6];
        byte[] deviceName = new byte[25];
        System.arraycopy(data, 17, deviceAddress, 0, 6);
        System.arraycopy(data, 23, deviceName, 0, 25);
        String[] infoArray = info.split(" ");
        String protocolVersion = HexUtils.hexToDecimal(infoArray[5]);
        String customerVersion = HexUtils.hexToDecimal(infoArray[6]);
        String mcuMainVersion = HexUtils.hexToDecimal(infoArray[7]);
        String mcuSecondVersion = HexUtils.hexToDecimal(infoArray[8]);
        String dspMainVersion = HexUtils.hexToDecimal(infoArray[9]);
        String dspSecondVersion = HexUtils.hexToDecimal(infoArray[10]);
        String pcbaMainVersion = HexUtils.hexToDecimal(infoArray[11]);
        String pcbaSecondVersion = HexUtils.hexToDecimal(infoArray[12]);
        String deviceAddressStr = HexUtils.bytesToHexReversed(deviceAddress);
        String deviceNameStr;
        try {
            deviceNameStr = new String(deviceName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            deviceNameStr = null;
        }

        String.format("protocolVersion:%1$s " +
                        "customerVersion:%2$s " +
                        "mcuMainVersion:%3$s " +
                        "mcuSecondaryVersion:%4$s " +
                        "dspMainVersion:%5$s " +
                        "dspSecondaryVersion:%6$s " +
                        "PCBAMainVersion:%7$s " +
                        "PCBASecondaryVersion:%8$s " +
                        "serialNumber:%9$s " +
                        "deviceName:%10$s",
                protocolVersion, customerVersion, mcuMainVersion, mcuSecondVersion
                , dspMainVersion, dspSecondVersion, pcbaMainVersion, pcbaSecondVersion, deviceAddressStr, deviceNameStr
        );
        PreferenceUtils.putString("askSpName", "SP_MCU_MAC_ADDRESS", deviceAddressStr);
        String serialMessage = "耳机序列号:" + deviceAddressStr;
        checkImei(deviceAddressStr);
    }

    /**
     * Synchronized, so ear switches from the handlers and selectEar run one at a time. Picking the
     * same ear while headset recording is running returns at once. A running session is stopped
     * and the new ear opens after one second; otherwise the ear opens right away.
     */
    public final synchronized void switchEar(final boolean isLeft) {
        if (asrReady && recordMode == 1 && leftEarSelected == isLeft) {
            return;
        }
        startSco();
        // && binds tighter than ||, so this reads (engineMode 2 and asrReady and recordMode 2) or
        // (asrReady and recordMode 1).
        if (engineMode == 2 && asrReady && recordMode == 2 || asrReady && recordMode == 1) {
            stopRecord();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openHeadsetEar(isLeft);
                }
            }, 1000L);
        } else {
            openHeadsetEar(isLeft);
        }
    }

    public final void resetAsrReady() {
        asrReady = false;
        String stateMessage = "结束了" + asrReady;
    }

    public final Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * 关闭百度的识别引擎
     */
    public final void releaseRecognizer() {
        MyRecognizer myRecognizer = recognizer;
        if (myRecognizer != null) {
            try {
                myRecognizer.release();
            } catch (Exception e) {

            }
            // Nulled even when release throws, so later callers see no recognizer until
            // initRecognizer runs again.
            recognizer = null;
        }
    }

    /**
     * Runs synchronously and waits up to 5 seconds for the Cloud Translation reply, which is why
     * callers keep it off the main thread. The direction follows isLeftSide using getGoogleMtCode
     * codes, and each returned translation goes to onTranslateResult with the same isLast flag.
     */
    public void googleTranslate(String text, boolean isLast) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String threadMessage = "启动google 翻译的线程 " + Thread.currentThread().getName();
        String langMessage = "google translate lang from code: " + leftLang.getGoogleAsrCode() + " ,to code: " + rightLang.getGoogleAsrCode();
        try {
            String fromCode = leftLang.getGoogleMtCode();
            String targetCode = rightLang.getGoogleMtCode();
            if (!isLeftSide) {
                fromCode = rightLang.getGoogleMtCode();
                targetCode = leftLang.getGoogleMtCode();
            }
            // Spanish input containing "Buenas tardes" is sent lowercased; all other text is sent
            // as it is.
            String finalText = TextUtils.equals(fromCode, "es") && !TextUtils.isEmpty(text)
                    && text.contains("Buenas tardes") ? text.toLowerCase() : text;

            TranslateTextRequest request = TranslateTextRequest.newBuilder().setParent(locationName.toString())
                    .setMimeType("text/plain").setTargetLanguageCode(targetCode)
                    .setSourceLanguageCode(fromCode).addContents(finalText).build();
            // With no client, one is created and this text is dropped rather than translated; the
            // next call uses the new client.
            if (translateClient == null) {
                initTranslateClient();
                return;
            }
            TranslateTextResponse responseList = translateClient.translateTextCallable().futureCall(request)
                    .get(5L, TimeUnit.SECONDS);
            if (responseList == null) {
                return;
            }
            for (Translation translation : responseList.getTranslationsList()) {
                String result = translation.getTranslatedText();
                String resultMessage = "google 翻译结果 " + result;
                onTranslateResult(isLast, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure or timeout shuts the client down and nulls it, so a later call rebuilds
            // it.
            resetTranslateClient();
        }
    }

    /**
     * A final result is appended to confirmedText and clears the partial, while a partial replaces
     * the previous partial. stateOne is always the confirmed text plus the current partial;
     * confirmed "Hello " with partial "wor" shows "Hello wor".
     */
    public final synchronized void appendAsrText(String result, boolean isFinal) {
        if (isFinal) {
            partialText = "";
            confirmedText.append(result);
        } else {
            partialText = result;
        }
        WeChatConfig.stateOne = confirmedText.toString() + partialText;
        updateContent();
    }

    public final void updateContent() {
        notifyUpdateContent();
    }

    /**
     * The direction follows isLeftSide using getKedaOffMtCode codes; if either code is empty,
     * nothing is translated. Identical codes send the text straight to the result handler
     * unchanged.
     */
    public final void offlineTranslate(final String text, final boolean isLast, final boolean asyn) {
        String fromCode = leftLang.getKedaOffMtCode();
        String targetCode = rightLang.getKedaOffMtCode();
        if (!isLeftSide) {
            fromCode = rightLang.getKedaOffMtCode();
            targetCode = leftLang.getKedaOffMtCode();
        }
        if (!TextUtils.isEmpty(fromCode) && !TextUtils.isEmpty(targetCode)) {
            //语言相同，不需要翻译
            if (TextUtils.equals(fromCode, targetCode)) {
                onOfflineTranslateResult(text, isLast, asyn);
                return;
            }
            // A lone full-width question mark or full stop is skipped once there is source text,
            // so punctuation-only chunks are not translated by themselves.
            if ((TextUtils.equals("？", text) || TextUtils.equals("。", text)) && !TextUtils.isEmpty(WeChatConfig.stateOne)) {
                return;
            }
            // On the main thread the translation is queued on translateExecutor; on any other
            // thread it runs inline.
            if (TextUtils.equals("main", Thread.currentThread().getName())) {
                final String finalFromCode = fromCode;
                final String finalTargetCode = targetCode;
                translateExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        offlineTranslateText(finalFromCode, finalTargetCode, text, isLast, asyn);
                    }
                });
            } else {
                offlineTranslateText(fromCode, targetCode, text, isLast, asyn);
            }
        }
    }

    public final void updateTranslate() {
        notifyUpdateTranslate();
    }

    /**
     * Throttles partial results. Each partial bumps translateCounter, and only every seventh is
     * sent, unless the result is final or nothing has been translated yet. With the counter reset
     * to 0 by newTranslate, partials 1 to 6 are skipped while stateTwo has text, partial 7 is
     * sent, then 14, and so on; final results are always sent.
     */
    public final void translate(String text, boolean isFinal) {
        if (!isFinal) {
            translateCounter += 1L;
        }
        //中间结果每7次才翻译一次
        if (translateCounter % 7L == 0L || isFinal || TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            translateOnline(text, isFinal);
        }
    }

    /**
     * 发送音频数据
     *
     * @param data
     */
    public final void sendAudio(ByteString data) {
        // Called from the recorder callback once for every audio chunk.
        StreamingRecognizeRequest.Builder builder = StreamingRecognizeRequest.newBuilder().setAudioContent(data);
        ClientStream<StreamingRecognizeRequest> stream = speechStream;
        //第一次使用这个，之后使用默认的配置
        if (streamConfigPending.getAndSet(false)) {
            String code;
            if (isLeftSide) {
                code = leftLang.getGoogleAsrCode();
            } else {
                code = rightLang.getGoogleAsrCode();
            }
            String codeMessage = "google asr lang code " + code;

            // LINEAR16 at 16000 Hz matches the rate passed to audioRecorder.startRecording.
            // Interim results feed the partial display, and singleUtterance lets the server end
            // the stream after one utterance.
            StreamingRecognitionConfig streamingRecognitionConfig = StreamingRecognitionConfig.newBuilder().setConfig(RecognitionConfig.newBuilder().setLanguageCode(code).setEncoding(RecognitionConfig.AudioEncoding.LINEAR16).setSampleRateHertz(16000).setEnableAutomaticPunctuation(true).build()).setInterimResults(true).setSingleUtterance(singleUtterance).build();

            // config and audio are one oneof: the config goes in a request of its own ahead of this chunk
            if (stream != null) {
                stream.send(StreamingRecognizeRequest.newBuilder().setStreamingConfig(streamingRecognitionConfig).build());
            }
        }
        if (stream != null) {
            stream.send(builder.build());
        }
    }

    /**
     * Only device type 1 accepts the VAD frames; isVadEnabled and switchVad both check this.
     */
    public final boolean supportsVadSwitch() {
        return deviceType == 1;
    }

    public void sendAction(String send) {
        sendBroadcast(new Intent(send));
    }

    /**
     * The saved config wins; if there is none, a built-in default with every engine set to 1 is
     * parsed. asrEngineType is then taken from the mt setting, and the server is asked for a newer
     * config, which replaces it when it arrives.
     */
    public final void loadEngineConfig() {
        String content = PreferenceUtils.getString("askSpName", "sp_save_config_engine");
        if (!TextUtils.isEmpty(content)) {
            engineConfig = new Gson().fromJson(content, ConfigEngineMode.class);
        }
        if (engineConfig == null) {
            String defaultJsonStr = "{\n" +
                    "    \"result\": 1,\n" +
                    "    \"data\": {\n" +
                    "        \"descs\": \"1：谷歌 2：微软 3：百度 4：科大讯飞\",\n" +
                    "        \"other\": {\n" +
                    "            \"asr\": \"1\",\n" +
                    "            \"mt\": \"1\",\n" +
                    "            \"tts\": \"1\"\n" +
                    "        },\n" +
                    "        \"zh\": {\n" +
                    "            \"asr\": \"1\",\n" +
                    "            \"mt\": \"1\",\n" +
                    "            \"tts\": \"1\"\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"message\": \"success\"\n" +
                    "}";

            // Gson.fromJson() 方法：Json串自动转成指定类对象
            engineConfig = new Gson().fromJson(defaultJsonStr, ConfigEngineMode.class);
        }
        asrEngineType = getMtEngine();
        fetchEngineConfig();
    }

    public void setLeftSide(boolean left) {
        isLeftSide = left;
    }

    /**
     * Also publishes this service as the static instance that getInstance returns.
     */
    public final void registerNetworkListener() {
        NetworkUtil.registerNetworkStatusChangedListener(this);
        try {
            instance = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates a system-device packet and dispatches on byte 4. The checksum is the byte sum from
     * index 2 to the second-to-last byte, wrapping as a byte, and it must equal the last byte;
     * packets that fail are ignored.
     */
    public void handleSystemCommand(final byte[] packet) {
        int length = packet.length;
        //校验和：第2位到倒数第二位之和
        byte checksum = 0;
        for (int i = 2; i < length - 1; i++) {
            checksum += packet[i];
        }
        // An empty packet skips the loop and is rejected here before its last byte is read.
        if (packet.length > 0 && checksum == packet[packet.length - 1]) {
            switch (packet[4]) {
                case (byte) 0x52:
                    String str = "接收到系统信息:" + HexUtils.bytesToHexWithSpaces(packet);
                    parseDeviceInfo(packet);
                    break;
                case 0x36:
                    String setting = HexUtils.byteToHex(packet[5]);
                    String settingInfo = "设置命令" + setting + (packet[6] == 0 ? "成功" : "失败");
                    break;
                case (byte) 0xA3:
                    // With byte 5 equal to 1, the stored VAD setting is sent again and SCO is
                    // brought up.
                    String status = "" + (int) packet[5];
                    if (packet[5] == 1) {
                        switchVad();
                        startSco();
                    }
                    break;
                case (byte) 0x82:
                    if (packet[5] != 1 && packet[5] != 2 && packet[5] != 3 && packet[5] != 4 && packet[5] != 5 && packet[5] != 6 && packet[5] != 7 && packet[5] != 8) {
                        byte idleMode = packet[5];
                    }
                    break;
                case (byte) 0xA5:
                    //关闭录音
                    handsetPaired = false;
                    if (engineMode == 1) {
                        notifyHeadsetClose(leftEarSelected);
                    }
                    stopRecord();
                    // The acknowledgement reuses ackCommand: byte 5 is 0 for a close, and bytes 6
                    // and 7 echo packet bytes 5 and 6. It is then checksummed and wrapped.
                    ackCommand[5] = 0;
                    ackCommand[6] = packet[5];
                    ackCommand[7] = packet[6];
                    ConnectThread connectThread1 = this.connectThread;
                    if (connectThread1 != null) {
                        HexUtils.appendChecksum(ackCommand);
                        connectThread1.sendWrapped(ackCommand);
                    }
                    break;
                case (byte) 0xA4:
                    //开始录音
                    handsetPaired = true;
                    startSco();
                    // Byte 5 is 1 for the left ear. Packet bytes 6 and 7 go into ackCommand, which
                    // openHeadsetEar sends, and into pauseCommand, which closeSystem sends later.
                    ackCommand[5] = 1;
                    ackCommand[6] = packet[6];
                    ackCommand[7] = packet[7];
                    pauseCommand[5] = packet[6];
                    pauseCommand[6] = packet[7];
                    // A phone-mode session under engineMode 2 is stopped first, and the ear opens
                    // after one second; otherwise it opens at once.
                    if (engineMode == 2 && asrReady && recordMode == 2) {
                        stopRecord();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openHeadsetEar(packet[5] == 1);
                            }
                        }, 1000L);
                    } else {
                        openHeadsetEar(packet[5] == 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Synchronized. Any existing recognizer is released first, and a constructor failure leaves
     * the field null.
     */
    public synchronized void initRecognizer() {
        try {
            if (recognizer != null) {
                try {
                    recognizer.release();
                    recognizer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recognizer = new MyRecognizer(this, chainListener);
        } catch (Exception exception) {
            recognizer = null;
        }
    }

    /**
     * Starts one recognition session: it returns if one is running, then clears the buffers, sets
     * VAD from isVadEnabled and stops any playback. Without record permission it closes the
     * headset (headset mode only) and tells the UI. Offline mode starts the offline engine; online
     * mode needs a network, and then selectAsrEngine picks MyRecognizer (3) or the streaming Cloud
     * Speech call.
     */
    public final void startAsr() {
        if (asrReady) {
            return;
        }
        if (finalTextBuffer.length() > 0) {
            finalTextBuffer.delete(0, finalTextBuffer.length());
        }
        translating = false;
        // singleUtterance is read by every engine start and by the end-of-result handlers, so it
        // must be set before any of them run.
        singleUtterance = isVadEnabled();

        MicsoftUtil.stopPlay();
        if (!hasRecordPermission()) {
            if (recordMode == 1) {
                closeHeadset();
            }
            sendAction("action_stop_asr");
            notifyNoRecordPermission();
            return;
        }
        clearText();
        //离线识别
        if (offlineEnabled) {
            startOfflineAsr();
            return;
        }
        //在线识别
        NetworkUtil.NetworkType networkStatus = NetworkUtil.getNetworkType();
        if (NetworkUtil.NetworkType.NETWORK_NO == networkStatus) {
            ToastUtil.getInstance().show(WasTransApplication.getInstance(), getResources().getString(R.string.check_network));
            return;
        }
        if ((engineType = selectAsrEngine()) == 3) {
            int code = isLeftSide ? leftLang.getId() : rightLang.getId();
            if (code == 29) {
                useTransApiTranslate = true;
            } else {
                useTransApiTranslate = false;
            }
            startBaiduAsr(15373);
        } else {
            startGoogleAsr();
        }
    }

    /**
     * Synchronized. A ConnectThread starts only when the adapter is on, a connected device is
     * found and no thread exists, so repeated calls from the receiver do not open a second link.
     * isReconnect suppresses the connecting broadcast.
     */
    public synchronized void connectDevice(boolean isReconnect) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter = defaultAdapter;
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            this.connectedDevice = BluetoothDeviceFinder.getInstance().getConnectedDevice();
            Logger.logVerbose(logTag, "CONNECTED_DEVICE " + this.connectedDevice + " ;connectThread " + connectThread);
            if (this.connectedDevice != null && connectThread == null) {
                String deviceMessage = "设备[Name:" + this.connectedDevice.getName() + ",Address:" + this.connectedDevice.getAddress()
                        + "]已连接1";
                if (!isReconnect) {
                    sendAction("action_bluetooth_connecting");
                }
                // deviceType must be set before the thread starts, because run chooses its init
                // frame and decoder from it.
                deviceType = this.connectedDevice.getDeviceType();
                (connectThread = new ConnectThread(this.connectedDevice)).start();
            }
        }
    }

    //开启
    public void startBaiduAsr(int pid) {
        // With singleUtterance the recognizer ends on silence (dnn VAD, 800 ms endpoint timeout);
        // otherwise it runs in touch mode until it is stopped. pid is passed through unchanged,
        // and recognizer must be non-null here.
        clearText();
        Map<String, Object> params = new HashMap<>();
        if (singleUtterance) {
            params.put("vad.endpoint-timeout", 800);
            params.put("vad", "dnn");
            params.put("accept-audio-volume", Boolean.FALSE);
        } else {
            params.put("vad", "touch");
            params.put("accept-audio-volume", Boolean.FALSE);
        }
        params.put("pid", pid);
        recognizer.start(params);
    }

    /**
     * Tries to connect an already-connected device first, then registers one BluetoothReceiver
     * twice: exported for system Bluetooth and SCO broadcasts, and not exported for the app's own
     * action strings. The single unregisterReceiver in onDestroy removes both registrations.
     */
    public final void registerBluetoothReceiver() {
        connectDevice(false);
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        btFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        btFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        btFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        btFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(btReceiver = new BluetoothReceiver(), btFilter, Context.RECEIVER_EXPORTED);
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("ACTION_TRANS_CODE_MODIFY");
        appFilter.addAction("ACTION_IMEI_CHECK_SUCCSESS");
        appFilter.addAction("ACTION_IMEI_CHECK_FAIL");
        appFilter.addAction("ACTION_PHONE_RECORD");
        appFilter.addAction("action_stop_play_mode_record");
        appFilter.addAction("ACTION_ABORT_HANDSET");
        appFilter.addAction("action_re_authentication");
        appFilter.addAction("action_switch_vad");
        registerReceiver(btReceiver, appFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Foreground service with notification id 1 on a high-importance channel; on Android O and
     * later the channel must exist before startForeground.
     */
    public final void startForegroundNotification() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(mChannel);
        }
        startForeground(1, buildNotification());
    }

    /**
     * Binds the HEADSET profile proxy asynchronously through profileListener, then connects and
     * registers the receivers; the default adapter must exist here.
     */
    public void initBluetooth() {
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, profileListener, BluetoothProfile.HEADSET);
        registerBluetoothReceiver();
    }

    /**
     * Opens a bidirectional streaming call, then records 16 kHz audio and pushes each chunk
     * through sendAudio. Responses update the source text and queue translations on
     * translateExecutor, so they run in order.
     */
    public final void startGoogleAsr() {
        clearText();
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder();
        }
        streamConfigPending = new AtomicBoolean(true);
        final AtomicBoolean errorStatus = new AtomicBoolean(false);
        String threadMessage = "开始google asr 的线程 " + Thread.currentThread().getName();
        speechStream = speechClient.streamingRecognizeCallable().splitCall(new ResponseObserver<StreamingRecognizeResponse>() {
            @Override
            public void onResponse(StreamingRecognizeResponse response) {
                // A response counts as final if the server marks it so, or always once
                // end-of-utterance has been signalled.
                boolean isFinal = true;
                boolean isEnd = false;
                // END_OF_SINGLE_UTTERANCE only arrives when the config asked for a single
                // utterance. Recording stops and the earpiece closes before the last text is
                // handled.
                if (StreamingRecognizeResponse.SpeechEventType.END_OF_SINGLE_UTTERANCE.getNumber() == response.getSpeechEventType().getNumber()) {
                    //单次识别结束
                    stopRecord();
                    closeHeadset();
                    isEnd = true;
                }
                if (response.getResultsCount() > 0) {
                    final String text = response.getResults(0).getAlternatives(0).getTranscript();
                    boolean resultFinal = response.getResults(0).getIsFinal();
                    String resultMessage = "asr 结果:" + text + " isFinal:" + resultFinal;
                    if (!isEnd) {
                        isFinal = resultFinal;
                    }
                    if (!TextUtils.isEmpty(text)) {
                        isFinalResult = false;
                        appendAsrText(text, isFinal);
                        final boolean finalIsFinal = isFinal;
                        translateExecutor.submit(new Runnable() {
                            @Override
                            public void run() {
                                translate(text, finalIsFinal);
                            }
                        });
                    }
                }
            }

            @Override
            public void onComplete() {
                String completeMessage = "google asr onComplete  ;thread:" + Thread.currentThread().getName();
                finishAsr();
                resetAsrReady();
            }

            @Override
            public void onError(Throwable t) {
                String errorMessage = "google asr报错 " + t + " ;" + t.getCause() + " ;" + t.getMessage() + " thread:" + Thread.currentThread().getName();
                errorStatus.set(true);
                finishAsr();
                stopRecord();
                closeHeadset();
                resetAsrReady();
            }

            @Override
            public void onStart(StreamController controller) {
                // asrReady becomes true when the call starts, before any audio is sent.
                asrReady = true;
            }
        });
        // errorStatus is read once, straight after splitCall; an error reported later is handled
        // inside onError itself.
        if (errorStatus.get()) {
            sendAction("action_stop_asr");
            return;
        }
        try {
            audioRecorder.startRecording(2, 16, 16000, new Function1<ByteString, Unit>() {
                @Override
                public Unit invoke(ByteString byteString) {
                    sendAudio(byteString);
                    return null;
                }
            });
        } catch (Exception e) {
            // If recording cannot start, the session is reported as finished, so the UI gets
            // action_stop_asr.
            e.printStackTrace();
            finishAsr();
        }
    }

    public final void loadOfflineSetting() {
        offlineEnabled = PreferenceUtils.getBoolean("askSpName", "sp_use_offline_engine", false);
    }

    /**
     * VAD follows singleUtterance. Only offline ASR codes 0 to 8 start the engine; for any other
     * code nothing starts and asrReady stays false.
     */
    public final void startOfflineAsr() {
        OfflineSpeechEngine.getInstance().setVadEnabled(singleUtterance);
        TranslateLanModel lang = isLeftSide ? leftLang : rightLang;
        int code = lang.getKedaOffAsrCode();
        if (code >= 0 && code <= 8) {
            //引擎按语言加载资源后开始识别
            OfflineSpeechEngine.getInstance().start(lang);
        }
    }

    /**
     * Attaches an API key from SecretKeyProvider, the package name and the signing certificate as
     * headers on every call, and uses no OAuth credentials. isChineseIP picks the host. A failure
     * leaves speechClient null.
     */
    public final void initSpeechClient() {
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getInstance().getSstKey(WasTransApplication.getInstance()));
        metadata.put(Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER), getPackageName());
        metadata.put(Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getAppSignature(WasTransApplication.getInstance()));
        speechChannel = GrpcTransportChannel.create(GoogleSpeechRecognizer.channelFor(isChineseIP()
                ? "proxy.example:443" : "speech.googleapis.com:443")
                .intercept(MetadataUtils.newAttachHeadersInterceptor(metadata)).build());
        FixedTransportChannelProvider transportChannelProvider = FixedTransportChannelProvider.create(speechChannel);
        try {
            SpeechSettings settings = SpeechSettings.newBuilder()
                    .setCredentialsProvider(NoCredentialsProvider.create())
                    .setTransportChannelProvider(transportChannelProvider)
                    .build();
            speechClient = SpeechClient.create(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every engine, whichever one was running. stopOfflineAsr acts only in offline mode, and
     * it also broadcasts action_stop_asr.
     */
    public final void stopRecord() {
        //停止录音
        handsetMode = false;
        asrReady = false;
        stopGoogleAsr();
        stopBaiduAsr();
        stopOfflineAsr();
    }

    /**
     * Same header and host scheme as initSpeechClient, used for the TTS client.
     */
    public final void initTtsClient() {
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("X-Goog-Api-Key", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getInstance().getTtsKey(WasTransApplication.getInstance()));
        metadata.put(Metadata.Key.of("X-Android-Package", Metadata.ASCII_STRING_MARSHALLER), getPackageName());
        metadata.put(Metadata.Key.of("X-Android-Cert", Metadata.ASCII_STRING_MARSHALLER), SecretKeyProvider.getAppSignature(WasTransApplication.getInstance()));
        ttsChannel = GrpcTransportChannel.create(GoogleSpeechRecognizer.channelFor(isChineseIP()
                ? "proxy.example:9443" : "texttospeech.googleapis.com:443")
                .intercept(MetadataUtils.newAttachHeadersInterceptor(metadata)).build());
        FixedTransportChannelProvider transportChannelProvider = FixedTransportChannelProvider.create(ttsChannel);
        try {
            TextToSpeechSettings settings = TextToSpeechSettings.newBuilder()
                    .setCredentialsProvider(NoCredentialsProvider.create())
                    .setTransportChannelProvider(transportChannelProvider)
                    .build();
            ttsClient = TextToSpeechClient.create(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopBaiduAsr() {
        MyRecognizer myRecognizer = recognizer;
        if (myRecognizer != null) {
            myRecognizer.stop();
        }
    }

    public final void initTranslateClient() {
        try {
            translateClient = TranslationServiceClient.create(GoogleSpeechRecognizer.translationSettings());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and discards the recorder. The stream is half-closed only when the recorder reported
     * state 3 before stopping, which lets the server send its last results and complete.
     */
    public final void stopGoogleAsr() {
        //停止流式识别
        AudioRecorder recorder = this.audioRecorder;
        if (recorder != null) {
            int recorderStatus = recorder.getRecordingState();
            String statusMessage = "recordStatus " + recorderStatus;
            this.audioRecorder.stopRecording();
            this.audioRecorder = null;
            if (recorderStatus == 3) {
                resetAsrReady();
                ClientStream<StreamingRecognizeRequest> stream = speechStream;
                if (stream != null) {
                    stream.closeSend();
                }
            }
        }
    }

    /**
     * Creates the offline voice utility once. The flag is set even when creation throws, so
     * creation is not tried again.
     */
    public final void createVoiceUtility() {
        if (voiceUtilityCreated) {
            return;
        }
        try {
            VoiceUtility.createUtility(this, "appid=" + SecretKeyProvider.getInstance().getOfflineAppId(WasTransApplication.getInstance()) + ",show_log=false");
        } catch (VoiceError e) {
            e.printStackTrace();
        }
        voiceUtilityCreated = true;
    }

    public final void stopOfflineAsr() {
        if (offlineEnabled) {
            asrReady = false;
            OfflineSpeechEngine.getInstance().stop();
            sendAction("action_stop_asr");
        }
    }

    public final void loadLangModels() {
        leftLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_left");
        rightLang = (TranslateLanModel) PreferenceUtils.getObject(WasTransApplication.getInstance(), "askSpName", "sp_translate_model_right");
    }

    /**
     * True when the target language has a Google TTS code; a null model or null language gives
     * false.
     */
    public final boolean supportsGoogleTts(TransLateModel translate) {
        if (translate != null && translate.getToLang() != null) {
            TranslateLanModel to = translate.getToLang();
            if (to != null && !TextUtils.isEmpty(to.getGoogleTtsCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hooks up the offline engine. Each non-empty result is appended as final text and translated;
     * the last result stops recognition and plays the translation unless one is still in progress.
     */
    public final void initOfflineAsr() {
        createVoiceUtility();
        OfflineSpeechEngine.getInstance().setListener(new OfflineAsrListener() {
            @Override
            public void onPartialText(String text) {
            }

            @Override
            public void onResult(String text, boolean isComplete, boolean isLast) {
                // Offline results are always treated as final and translated with asyn false, so
                // playback waits for the end of the session.
                if (!TextUtils.isEmpty(text)) {
                    appendAsrText(text, true);
                    offlineTranslate(text, true, false);
                }
                if (isLast) {
                    String completeMessage = "OfflineAsr isComplete " + isLast + " alreadyPlayed:" + autoPlayDone
                            + " translate:" + WeChatConfig.stateTwo;
                    stopOfflineAsr();
                    // If a translation is still running, onOfflineTranslateResult calls autoPlay
                    // when it finishes, because stopOfflineAsr has already cleared asrReady.
                    if (!translating) {
                        autoPlay();
                    }
                }
            }

            @Override
            public void onInit(boolean inited) {
                String initMessage = "onInit " + inited;
                offlineInitialized = inited;
            }

            @Override
            public void onStart(boolean success) {
                String startMessage = "OfflineAsr startSuccess " + success;
                asrReady = true;
                // Resetting autoPlayDone lets autoPlay speak once for this session.
                autoPlayDone = false;
            }

            @Override
            public void onFinished() {
                if (singleUtterance) {
                    closeHeadset();
                }
            }

            @Override
            public void onOfflineError() {
                stopOfflineAsr();
            }

            @Override
            public void onOfflineEnd() {
            }
        });
    }

    /**
     * True when either the female or the male voice name for the target language is set.
     */
    public final boolean supportsMicrosoftTts(TransLateModel translate) {
        if (translate != null && translate.getToLang() != null) {
            TranslateLanModel to = translate.getToLang();
            if (to != null && (!TextUtils.isEmpty(to.getMicrosoftTtsFemale()) || !TextUtils.isEmpty(to.getMicrosoftTtsMan()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells the device to stop according to its type: system devices only while handsetPaired, PSM
     * and TWS devices with their abort frames. Local recording then stops in every case.
     */
    public void closeHeadset() {
        if (isSystemDevice()) {
            if (handsetPaired) {
                closeSystem();
            }
        } else {
            int type = deviceType;
            if (type == 2) {
                closePsm();
            } else if (type == 4) {
                closeTws();
            }
        }
        stopRecord();
    }

    /**
     * Runs only in offline mode, and is skipped once onInit has reported success.
     */
    public final void initOfflineEngine() {
        if (offlineEnabled && !offlineInitialized) {
            initOfflineAsr();
            initOfflineTranslator();
        }
    }

    /**
     * The toast is posted to the main thread because this method can run on worker threads.
     */
    public final boolean checkTtsSupport(TransLateModel model) {
        if (!supportsGoogleTts(model) && !supportsMicrosoftTts(model)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.getInstance()
                            .show(WasTransApplication.getInstance(), WasTransApplication.getInstance().getResources().getString(R.string.tts_unsupport_toast));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Wraps the base context with LocaleChangeHelper, so resources this service reads, such as
     * toast strings, go through the wrapped context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        Context newContext = LocaleChangeHelper.wrap(newBase);
        super.attachBaseContext(newContext);
    }

    public final void closePsm() {
        ConnectThread thread = connectThread;
        if (thread != null) {
            thread.send(PsmEarCommandArray.KEY_ABORT_TRANSLATION);
        }
    }

    public final void initOfflineTranslator() {
        OfflineSpeechEngine.getInstance().init();
    }

    /**
     * Sends the VAD on or off frame that matches the sp_vad_open preference (default on). These
     * frames already carry their checksum, so sendWrapped only adds the header.
     */
    public final void switchVad() {
        if (supportsVadSwitch()) {
            boolean vadOpen = PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true);
            ConnectThread connectThread1 = this.connectThread;
            if (connectThread1 != null) {
                connectThread1.sendWrapped(vadOpen ? this.vadOnCommand : this.vadOffCommand);
            }
        }
    }

    public final void closeTws() {
        ConnectThread thread = connectThread;
        if (thread != null) {
            thread.send(FrameBytes.frameFour);
        }
    }

    public final void initGoogleClients() {
        initSpeechClient();
        initTranslateClient();
        initTtsClient();
    }

    /**
     * Sets translating while it works, and onOfflineTranslateResult clears it. Language pairs are
     * named by joining the two codes. When neither side is "cn", the text goes through Chinese:
     * codes xx and yy run as xxcn and then cnyy, and the second step runs only if the first
     * returns code 0.
     */
    public final void offlineTranslateText(String fromCode, String targetCode, String text, boolean isLast, boolean asyn) {
        translating = true;
        if (needsPivot(fromCode, targetCode)) {
            //先翻译成中文，再翻译成目标语言
            TranslateResult transResult = OfflineSpeechEngine.getInstance().translate(text, fromCode + "cn");
            if (transResult != null && transResult.getCode() == 0) {
                String middleResult = transResult.getText();
                TranslateResult tempResult = OfflineSpeechEngine.getInstance().translate(middleResult, "cn" + targetCode);
                if (tempResult != null) {
                    onOfflineTranslateResult(tempResult.getText(), isLast, asyn);
                }
            }
        } else {
            TranslateResult transResult = OfflineSpeechEngine.getInstance().translate(text, fromCode + targetCode);
            if (transResult != null) {
                onOfflineTranslateResult(transResult.getText(), isLast, asyn);
            }
        }
    }

    /**
     * Checksums the pause frame in place, carrying the bytes echoed from the last open, and sends
     * it wrapped.
     */
    public final void closeSystem() {
        if (connectThread != null) {
            ConnectThread thread = connectThread;
            byte[] command = pauseCommand;
            HexUtils.appendChecksum(command);
            thread.sendWrapped(command);
        }
    }

    /**
     * Typed-text path: a new record is made with the text as its source, which is then translated
     * as final, so playback follows as soon as the result arrives.
     */
    public final void startTextTranslate(String text) {
        clearText();
        newTranslate();
        WeChatConfig.stateOne = text;
        currentTranslate.setContent(text);
        notifyCreateTranslate(currentTranslate);
        if (offlineEnabled) {
            offlineTranslateFinal(text);
        } else {
            onlineTranslateFinal(text);
        }
    }

    /**
     * Shared sink for online translations; a null or "null" result counts as empty. Final results
     * are appended to finalTextBuffer, and partials are shown after it. A final result is spoken
     * at once if recording has already ended.
     */
    public void onTranslateResult(boolean isLast, String result) {
        if (result == null || TextUtils.equals("null", result.toLowerCase())) {
            result = "";
        }
        if (isLast) {
            finalTextBuffer.append(result);
            WeChatConfig.stateTwo = finalTextBuffer.toString();
        } else {
            WeChatConfig.stateTwo = finalTextBuffer + result;
        }
        isFinalResult = isLast;

        if (!asrReady && isLast) {
            speakTranslate();
        } else if (isLast && asrReady) {
            // While recording is still on, the calling worker thread waits one second and speaks
            // only if recording ended in that time; otherwise finishAsr speaks later, using
            // isFinalResult.
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!asrReady && isLast) {
                    speakTranslate();
                }
            }
        }
        updateTranslate();
    }

    public boolean isImeiCheckSucceeded() {
        return imeiChecked;
    }

    /**
     * Requires a live ConnectThread. System devices first get the acknowledgement prepared by
     * handleSystemCommand; then headset mode and the ear are recorded, the UI is told, the
     * direction is set and a session starts.
     */
    public final void openHeadsetEar(boolean isLeft) {
        if (connectThread != null) {
            if (isSystemDevice()) {
                ConnectThread connectThread1 = this.connectThread;
                byte[] command = ackCommand;
                HexUtils.appendChecksum(command);
                connectThread1.sendWrapped(command);
            }
            recordMode = 1;
            String side = isLeft ? "左耳塞" : "右耳塞";
            this.leftEarSelected = isLeft;
            notifyHeadsetOpen(this.leftEarSelected);
            updateSide(this.leftEarSelected);
            startTranslate();
            String startMessage = "开始翻译对话" + side;
        }
    }

    /**
     * 当前国家是否是中国
     *
     * @return
     */
    public final boolean isChineseIP() {
        // Saved location flag; it picks the endpoint host for the speech and TTS channels.
        boolean isChinese = PreferenceUtils.getBoolean("askSpName", "sp_save_ip_location", false);
        String countryMessage = "当前国家是中国:" + isChinese;
        return isChinese;
    }

    /**
     * Google TTS is used when the target has a Google code, otherwise the female or male voice
     * path. On the main thread the call moves to workerExecutor.
     */
    public final void playTts() {
        try {
            if (TextUtils.equals("main", Thread.currentThread().getName())) {
                workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (supportsGoogleTts(currentTranslate)) {
                            MicsoftUtil.googleTextToSpeech(currentTranslate, ttsClient, useSpeaker);
                        } else if (supportsMicrosoftTts(currentTranslate)) {
                            MicsoftUtil.microsoftTextToSpeech(currentTranslate, useSpeaker);
                        }
                    }
                });
            } else if (supportsGoogleTts(currentTranslate)) {
                MicsoftUtil.googleTextToSpeech(currentTranslate, ttsClient, useSpeaker);
            } else if (supportsMicrosoftTts(currentTranslate)) {
                MicsoftUtil.microsoftTextToSpeech(currentTranslate, useSpeaker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void fetchEngineConfig() {
        ServerRequestManager.getInstance().fetchConfigEngine(new ServerRequestManager.ResultCallback() {
            @Override
            public void onResult(Object mode) {
                if (mode != null) {
                    engineConfig = (ConfigEngineMode) mode;
                    asrEngineType = getMtEngine();
                }
            }
        });
    }

    public boolean isLeftMode() {
        return isLeftSide;
    }

    /**
     * action_switch_lang_model swaps the pair; otherwise each side is replaced only when its extra
     * is present and non-null.
     */
    public final void updateLangModels(Intent intent) {
        if (intent.getBooleanExtra("action_switch_lang_model", false)) {
            TranslateLanModel model = leftLang;
            leftLang = rightLang;
            rightLang = model;
        } else {
            if (intent.hasExtra("action_left_lang_model")) {
                TranslateLanModel left = (TranslateLanModel) intent.getSerializableExtra("action_left_lang_model");
                if (left != null) {
                    leftLang = left;
                }
            }
            if (intent.hasExtra("action_right_lang_model")) {
                TranslateLanModel right = (TranslateLanModel) intent.getSerializableExtra("action_right_lang_model");
                if (right != null) {
                    rightLang = right;
                }
            }
        }
    }

    /**
     * Speaks only when the last translation was final, then reports the end of recognition.
     */
    public final void finishAsr() {
        if (isFinalResult) {
            speakTranslate();
        }
        sendAction("action_stop_asr");
        resetAsrReady();
    }

    public final boolean isSystemDevice() {
        int type = deviceType;
        return type == 1 || type == 3;
    }

    public final void setNormalAudioMode() {
        if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        audioManager.setSpeakerphoneOn(false);
        useSpeaker = true;
    }

    /**
     * Returns 3 only for source language ids 27 or 29, and only when the zh asr setting is 3 or no
     * config exists; every other case gives 1.
     */
    public final int selectAsrEngine() {
        int langId;
        if (isLeftSide) {
            langId = leftLang.getId();
        } else {
            langId = rightLang.getId();
        }
        ConfigEngineMode config = engineConfig;
        if (config != null) {
            ConfigEngineMode.DataBean.ZhBean zhBean = config.getData().getZh();
            ConfigEngineMode.DataBean.OtherBean otherBean = engineConfig.getData().getOther();
            int asrType = zhBean.getAsr();
            otherBean.getAsr();
            if ((langId == 27 || langId == 29) && asrType == 3) {
                return 3;
            }
        } else if (langId == 27 || langId == 29) {
            return 3;
        }
        return 1;
    }

    public final void updateSide(boolean isLeft) {
        if (engineMode == 1) {
            isLeftSide = isLeft;
        } else {
            isLeftSide = true;
        }
    }

    public final void startHeadsetTranslate() {
        newTranslate();
        notifyCreateTranslate(currentTranslate);
        startAsr();
    }

    /**
     * 播放翻译内容
     */
    public void speak(final TransLateModel model) {
        // Replays a saved translation. Taps within one second of the last accepted one are
        // dropped, and the timestamp updates before the other checks, so a rejected tap still
        // restarts the one-second window. Nothing plays while recording.
        long now = System.currentTimeMillis();
        if (now - touchTriggerAt < 1000L) {
            return;
        }
        touchTriggerAt = now;
        if (asrReady) {
            return;
        }
        if (!checkTtsSupport(model)) {
            return;
        }
        stopSco();
        // Outside engineMode 1, a record captured from the headset plays through the communication
        // route; everything else uses the normal route.
        if (engineMode != 1) {
            if (model.isHeadset()) {
                setCommunicationAudioMode();
            } else {
                setNormalAudioMode();
            }
        } else {
            setNormalAudioMode();
        }

        if (TextUtils.equals("main", Thread.currentThread().getName())) {
            workerExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (supportsGoogleTts(model)) {
                        MicsoftUtil.googleTextToSpeech(model, ttsClient, useSpeaker);
                    } else if (supportsMicrosoftTts(model)) {
                        MicsoftUtil.microsoftTextToSpeech(model, useSpeaker);
                    }
                }
            });
        } else if (supportsGoogleTts(model)) {
            MicsoftUtil.googleTextToSpeech(model, ttsClient, useSpeaker);
        } else if (supportsMicrosoftTts(model)) {
            MicsoftUtil.microsoftTextToSpeech(model, useSpeaker);
        }
    }

    /**
     * Translates online only when source and target differ in both id and Google MT code;
     * otherwise the text is used as its own translation. The codes read here always go leftLang to
     * rightLang and serve only for the Cantonese check and to see whether both getBaiduMtCode
     * codes exist.
     */
    public final void translateOnline(String text, boolean isLast) {
        String fromCode = leftLang.getBaiduMtCode();
        String targetCode = rightLang.getBaiduMtCode();

        //语言相同，不需要翻译
        if (rightLang.getId() != leftLang.getId() && !TextUtils.equals(rightLang.getGoogleMtCode(), leftLang.getGoogleMtCode())) {
            checkCantonese(fromCode, targetCode);
            if (asrEngineType == 3) {
                if (!TextUtils.isEmpty(targetCode) && !TextUtils.isEmpty(fromCode)) {
                    baiduTranslate(text, isLast);
                } else {
                    googleTranslate(text, isLast);
                }
            } else {
                googleTranslate(text, isLast);
            }
            return;
        }
        onTranslateResult(isLast, text);
    }

    /**
     * Uses communication mode only after the device check has passed, turns the speakerphone on
     * and passes useSpeaker false to TTS.
     */
    public void setCommunicationAudioMode() {
        if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        audioManager.setMode(imeiChecked ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        useSpeaker = false;
    }

    /**
     * The direction follows isLeftSide. Off the main thread TransApi is called inline; on the main
     * thread the call runs on workerExecutor.
     */
    public void baiduTranslate(final String text, final boolean isLast) {
        if (transApi == null) {
            transApi = new TransApi("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_SECRET_KEY");
        }
        String fromCode = leftLang.getBaiduMtCode();
        String targetCode = rightLang.getBaiduMtCode();
        if (!isLeftSide) {
            fromCode = rightLang.getBaiduMtCode();
            targetCode = leftLang.getBaiduMtCode();
        }
        final String from = fromCode;
        final String to = targetCode;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            onTranslateResult(isLast, transApi.getNewTransResult(text, from, to));
        } else {
            workerExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    String res = transApi.getNewTransResult(text, from, to);
                    onTranslateResult(isLast, res);
                }
            });
        }
    }

    /**
     * 语言中是否有中文，有的话就不用二阶段翻译
     *
     * @param fromCode
     * @param targetCode
     * @return
     */
    public final boolean needsPivot(String fromCode, String targetCode) {
        return !TextUtils.equals(fromCode, "cn") && !TextUtils.equals(targetCode, "cn");
    }

    public final void startPhoneTranslate() {
        newTranslate();
        notifyCreateTranslate(currentTranslate);
        startAsr();
    }

    /**
     * Broadcasts the disconnect even when no device is recorded. The rest runs only with a device:
     * it clears the check flag and last command, stops the read loop, closes the socket and
     * interrupts the thread. No reconnect is attempted here.
     */
    public final void onDeviceDisconnected() {
        handsetPaired = false;
        sendAction("action_bluetooth_disconnected");
        if (connectedDevice != null) {
            lastCommand = "";
            String deviceMessage = "设备[Name:" + connectedDevice.getName() + ",Address:" + connectedDevice.getAddress() + "]已断开";
            imeiChecked = false;
            connectedDevice = null;
            ConnectThread thread = connectThread;
            if (thread != null) {
                try {
                    connectionAlive = false;
                    thread.cancel();
                    connectThread.interrupt();
                    connectThread = null;
                } catch (Exception e) {
                }
            }
        }
    }

    public final void checkCantonese(String fromCode, String targetCode) {
        // The code "yue" on either side forces asrEngineType to 3 for later translations.
        if (TextUtils.equals(fromCode, "yue") || TextUtils.equals(targetCode, "yue")) {
            this.asrEngineType = 3;
        }
    }

    /**
     * A VAD-capable device in headset mode always gives false; otherwise the sp_vad_open
     * preference decides, defaulting to true.
     */
    public final boolean isVadEnabled() {
        if (supportsVadSwitch() && recordMode != 2) {
            return false;
        }
        return PreferenceUtils.getBoolean("askSpName", "sp_vad_open", true);
    }

    /**
     * A serial equal to the last one that passed skips the server and broadcasts success directly;
     * BluetoothReceiver relays that broadcast to commandHandler, which sets imeiChecked.
     */
    public final void checkImei(String str) {
        serialNumber = str;
        if (!TextUtils.equals(PreferenceUtils.getString("askSpName", "sp_save_success_check_imei_ble_device"), str)) {
            ServerRequestManager.getInstance().checkAddress(str, false, "");
        } else {
            sendBroadcast(new Intent("ACTION_IMEI_CHECK_SUCCSESS"));
        }
    }

    public final int getMtEngine() {
        ConfigEngineMode config = engineConfig;
        // Returns 1 only when a config exists and its other mt value is 1; in every other case it
        // returns 3.
        if (config != null && config.getData().getOther().getMt() == 1) {
            //谷歌翻译
            return 1;
        }
        //百度翻译
        return 3;
    }

    public final boolean isDeviceConnected() {
        return connectedDevice != null;
    }

    /**
     * Every notify helper below follows the same pattern: read the static listener once, then call
     * it only if it is set.
     */
    public final void notifyUpdateContent() {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onUpdateContent();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Order matters: preferences, language models and the engine config load before any engine
     * starts. Bluetooth setup waits one second and clears imeiChecked first, and translateExecutor
     * is created below, before that delayed task runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundNotification();
        }
        loadOfflineSetting();
        loadLangModels();
        registerNetworkListener();
        loadEngineConfig();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imeiChecked = false;
                initBluetooth();
            }
        }, 1000L);
        translateExecutor = Executors.newSingleThreadExecutor();
        commandParser = new MyTool(dataHandler);
        audioRecorder = new AudioRecorder();
        initRecognizer();
        initGoogleClients();
        initOfflineEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up in reverse: it stops the link and receivers, shuts the executors down, stops
        // recording and closes the three cloud clients and the recognizer.
        NetworkUtil.unregisterNetworkStatusChangedListener(this);
        imeiChecked = false;
        AudioManager manager = audioManager;
        if (manager != null) {
            manager.setMode(AudioManager.MODE_NORMAL);
        }
        connectionAlive = false;
        ConnectThread thread = connectThread;
        if (thread != null) {
            thread.cancel();
            connectThread.interrupt();
            connectThread = null;
        }

        try {
            unregisterReceiver(btReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contentListener != null) {
            contentListener = null;
        }

        BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
        ExecutorService executor = translateExecutor;
        if (executor != null) {
            // shutdownNow interrupts translation and TTS work already running and drops queued
            // tasks.
            executor.shutdownNow();
        }
        ExecutorService executor1 = workerExecutor;
        if (executor1 != null) {
            executor1.shutdownNow();
        }

        stopRecord();

        TranslationServiceClient client = this.translateClient;
        if (client != null) {
            client.shutdown();
        }
        TextToSpeechClient textToSpeechClient = ttsClient;
        if (textToSpeechClient != null) {
            textToSpeechClient.shutdown();
        }
        SpeechClient client1 = speechClient;
        if (client1 != null) {
            client1.shutdown();
        }
        releaseRecognizer();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public final boolean hasRecordPermission() {
        // Before Android M, permissions are granted at install time, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            for (String str : permissions) {
                //检测是否有权限
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void requestAudioFocus() {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.getGetAudioFocus();
        }
    }

    /**
     * 开始播放声音
     */
    public final void autoPlay() {
        // Plays at most once per offline session, and only when there is translated text.
        if (!autoPlayDone && !TextUtils.isEmpty(WeChatConfig.stateTwo)) {
            autoPlayDone = true;
            playTranslate();
        }
    }

    public final void notifyHeadsetClose(boolean isLeft) {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onHeadsetClose(isLeft);
        }
    }

    public final void clearText() {
        if (confirmedText.length() > 0) {
            confirmedText.delete(0, confirmedText.length());
        }
        if (finalTextBuffer.length() > 0) {
            finalTextBuffer.delete(0, finalTextBuffer.length());
        }
        partialText = "";
    }

    public final void notifyHeadsetOpen(boolean isLeft) {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onHeadsetOpen(isLeft);
        }
    }

    public void stopSco() {
        // Drops SCO, turns the speakerphone on and returns to MODE_NORMAL; playback paths call it
        // before choosing their own mode.
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public final void notifyNoRecordPermission() {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onNoRecordPermission();
        }
    }

    public final void setPlaybackAudioMode() {
        if (recordMode == 1) {
            setCommunicationAudioMode();
        } else {
            setNormalAudioMode();
        }
    }

    public final void notifyUpdateTranslate() {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onUpdateTranslate();
        }
    }

    /**
     * Asks the UI for audio focus first. Phone mode drops SCO before starting, while headset mode
     * keeps the SCO link that the caller brought up.
     */
    public final void startTranslate() {
        requestAudioFocus();
        if (recordMode == 1) {
            startHeadsetTranslate();
        } else {
            stopSco();
            startPhoneTranslate();
        }
    }

    public final void notifyCreateTranslate(TransLateModel model) {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.createTranslate(model);
        }
    }

    public void newTranslate() {
        // Resets the partial-result counter used by translate and builds the record for this
        // utterance. The uuid is a random UUID without dashes, 32 hex characters, and mode is 0
        // when engineMode is 1, otherwise 1.
        translateCounter = 0L;
        currentTranslate = new TransLateModel();
        currentTranslate.setLeft(isLeftSide);
        currentTranslate.setContent("");
        currentTranslate.setTransContent("");
        currentTranslate.setMode(0);
        if (engineMode != 1) {
            currentTranslate.setMode(1);
        }
        currentTranslate.setUuid(UUID.randomUUID().toString().replace("-", ""));
        TranslateLanModel from = leftLang;
        TranslateLanModel to = rightLang;
        if (!isLeftSide) {
            from = rightLang;
            to = leftLang;
        }
        currentTranslate.setCreateTime(System.currentTimeMillis());
        currentTranslate.setFromLang(from);
        currentTranslate.setToLang(to);
        currentTranslate.setHeadset(recordMode == 1);
        currentTranslate.setOffline(offlineEnabled);
    }

    public final void notifySaveTranslate(TransLateModel transLateModel) {
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.saveTranslate();
        }
    }

    public final void onOfflineTranslateResult(String newResult, boolean isLast, boolean asyn) {
        // Same buffer rules as onTranslateResult. With asyn true (typed text) it plays at once;
        // otherwise it plays only when recording has ended, and autoPlay limits that to once per
        // session.
        if (newResult == null || TextUtils.equals("null", newResult.toLowerCase())) {
            newResult = "";
        }
        if (isLast) {
            finalTextBuffer.append(newResult);
            WeChatConfig.stateTwo = finalTextBuffer.toString();
        } else {
            WeChatConfig.stateTwo = finalTextBuffer + newResult;
        }
        translating = false;
        updateTranslate();
        if (asyn) {
            playTranslate();
        } else if (!asrReady) {
            autoPlay();
        }
    }

    public void setOfflineEnabled(boolean enabled) {
        // Turning offline mode on reloads the language models before initializing the offline
        // engine; the UI is told in both directions.
        offlineEnabled = enabled;
        if (enabled) {
            loadLangModels();
        }
        initOfflineEngine();
        ContentUpdateListener listener = contentListener;
        if (listener != null) {
            listener.onOfflineSwitch(enabled);
        }
    }

    //简体中文转繁体中文
    public final void convertToTraditional(String text, boolean isFinal) {
        // Calls TransApi synchronously, with codes "zh" to "cht"; it is reached only from
        // onRecogResult, which runs on workerExecutor.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (transApi == null) {
            transApi = new TransApi("YOUR_BAIDU_APP_ID", "YOUR_BAIDU_SECRET_KEY");
        }
        String transResult = transApi.getNewTransResult(text, "zh", "cht");
        appendAsrText(transResult, isFinal);
        translate(transResult, isFinal);
    }

    public final void offlineTranslateFinal(String text) {
        offlineTranslate(text, true, true);
    }

    public final void resetTranslateClient() {
        // shutdownNow plus nulling makes the next googleTranslate create a new client.
        TranslationServiceClient client = this.translateClient;
        if (client != null) {
            client.shutdownNow();
            this.translateClient = null;
        }
    }

    public final void onlineTranslateFinal(String text) {
        translate(text, true);
    }

    public void selectEar(boolean isLeft) {
        // Brings up SCO and then, only after a passed device check, sends the start frame for the
        // chosen ear according to device type.
        startSco();
        if (isImeiCheckSucceeded()) {
            if (isSystemDevice()) {
                switchSystemEar(isLeft);
            } else {
                int type = deviceType;
                if (type == 2) {
                    switchPsmEar(isLeft);
                } else if (type == 4) {
                    switchTwsEar(isLeft);
                }
            }
        }
    }

    public void startSco() {
        // SCO is started only when the last SCO broadcast was not CONNECTED or the manager reports
        // SCO off. scoState comes from BluetoothReceiver and starts at -1, so the first call
        // always starts it.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (scoState != AudioManager.SCO_AUDIO_STATE_CONNECTED || !audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Owns the RFCOMM socket to the earpiece. It connects with retries, sends the init frame for
     * the device type, then polls the input stream and posts each read to a handler. Writes from
     * any thread go through write under writeLock.
     */
    public class ConnectThread extends Thread {

        public BluetoothSocket socket;
        public int readCount = -1;
        public InputStream inputStream = null;
        public OutputStream outputStream = null;
        public Object writeLock = new Object();
        public ConnectedDevice device;
        public BluetoothDevice bluetoothDevice;
        public int retryCount;

        public ConnectThread(ConnectedDevice device) {
            this.device = device;
            this.bluetoothDevice = device.getBluetoothDevice();
            retryCount = 0;
        }

        /**
         * Tears the link down like onDeviceDisconnected but without its broadcast. With
         * tryReconnect it starts a new ConnectThread through connectDevice.
         */
        public final void disconnect(boolean tryReconnect) {
            if (connectedDevice != null) {
                String deviceMessage = "设备[Name:" + connectedDevice.getName() + ",Address:"
                        + connectedDevice.getAddress() + "]已断开";
                imeiChecked = false;
                connectedDevice = null;
                if (connectThread != null) {
                    try {
                        connectionAlive = false;
                        connectThread.cancel();
                        connectThread.interrupt();
                        connectThread = null;
                    } catch (Exception e) {
                    }
                }
                if (tryReconnect) {
                    connectDevice(true);
                }
            }
        }

        /**
         * Closing the socket ends the connection. The read loop itself exits when connectionAlive
         * is cleared or the thread is interrupted.
         */
        public void cancel() {
            OutputStream stream = this.outputStream;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    this.outputStream = null;
                }
            }
            BluetoothSocket bluetoothSocket = socket;
            if (bluetoothSocket != null) {
                try {
                    bluetoothSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    socket = null;
                }
            }
        }

        public final void write(byte[] command) {
            // Synchronized on writeLock so frames from several threads do not interleave. A failed
            // write disconnects and reconnects, except while connecting, when the error is only
            // logged.
            synchronized (writeLock) {
                try {
                    String commandStr = HexUtils.bytesToHexWithSpaces(command);
                    if (outputStream != null) {
                        outputStream.write(command);
                        outputStream.flush();
                        String sendMessage = "发送命令 " + Thread.currentThread().getName() + " command:" + commandStr
                                + " lastCommand:" + lastCommand;
                        lastCommand = commandStr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = "ear write :" + e.getMessage();
                    if (connecting) {
                        return;
                    }
                    disconnect(true);
                }
            }
        }

        public void onPsmData(byte[] command, int readCount) {
            byte[] bytes = new byte[readCount];
            String res = HexUtils.bytesToHexWithSpaces(Arrays.copyOf(command, readCount));
            String receiveMessage = "接收到命令:" + res;
            //发送消息到主线程处理
            mcuHandler.obtainMessage(31, command).sendToTarget();
        }

        public void onTwsData(byte[] command, int readCount) {
            byte[] bytes = new byte[readCount];
            String res = HexUtils.bytesToHexWithSpaces(Arrays.copyOf(command, readCount));
            String receiveMessage = "接收到指令:" + res;
            //发送消息到主线程处理
            twsHandler.obtainMessage(32, command).sendToTarget();
        }

        public void onSystemData(byte[] command, int readCount) {
            byte[] bytes = new byte[readCount];
            String res = HexUtils.bytesToHexWithSpaces(Arrays.copyOf(command, readCount));
            String receiveMessage = "接收到命令:" + res;
            // System data travels as spaced hex text in obj, with the byte count in arg1.
            dataHandler.obtainMessage(0, readCount, -1, res).sendToTarget();
        }

        public void initPsm() {
            try {
                outputStream = socket.getOutputStream();
                // Each init method takes the socket's output stream first, since write sends
                // nothing while outputStream is null.
                write(PsmEarCommandArray.KEY_MAC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //加上包头和长度后发送
        public void sendWrapped(byte[] command) {
            // Builds the header 50 41 08 00, one length byte and the frame as hex text, then
            // converts it back to bytes. An 11-byte ackCommand, for example, gets length byte 0B;
            // the length must fit in one byte.
            try {
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append("50 41 08 00 ");
                byte[] lengthBytes = new byte[1];
                lengthBytes[0] = (byte) command.length;
                String lenStr = HexUtils.bytesToHexWithSpaces(lengthBytes);
                msgBuilder.append(lenStr);
                msgBuilder.append(HexUtils.bytesToHexWithSpaces(command));
                String str = msgBuilder.toString();
                write(HexUtils.hexStringToBytes(str));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void initTws() {
            try {
                outputStream = socket.getOutputStream();
                write(FrameBytes.frameOne);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void initSystem() {
            try {
                outputStream = socket.getOutputStream();
                // This frame comes pre-wrapped: its length byte 06 counts the six bytes after it,
                // and 0x00+0x04+0x51 = 0x55 is its checksum.
                write(HexUtils.hexStringToBytes("50 41 08 00 06 FF AA 00 04 51 55"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void send(byte[] command) {
            write(command);
        }

        @Override
        public void run() {
            try {
                // If the UUID lookup fails, socket stays null, every connect attempt throws, and
                // after six tries the failure is broadcast.
                deviceUuids = bluetoothDevice.getUuids();
                serviceUuid = UUID.fromString(deviceUuids[0].toString());
                // Type 4 devices always use the standard Serial Port Profile UUID instead of their
                // first advertised one.
                if (device.getDeviceType() == 4) {
                    serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
                }
                socket = bluetoothDevice.createRfcommSocketToServiceRecord(serviceUuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Discovery is cancelled before and between attempts, since an active discovery slows
            // RFCOMM connects.
            bluetoothAdapter.cancelDiscovery();
            while (retryCount < 6) {
                try {
                    connecting = true;
                    //连接设备
                    socket.connect();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    bluetoothAdapter.cancelDiscovery();
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    // The sixth failed attempt reports failure, closes the socket and ends the
                    // thread. connecting is cleared so that later write errors disconnect again.
                    if (++retryCount >= 6) {
                        try {
                            imeiChecked = false;
                            sendAction("ACTION_BLUETOOTH_CONNECT_FAIL");
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        connecting = false;
                        return;
                    }
                }
            }
            connecting = false;
            if (socket == null) {
                imeiChecked = false;
                sendAction("ACTION_BLUETOOTH_CONNECT_FAIL");
            } else {
                if (isSystemDevice()) {
                    initSystem();
                } else {
                    int type = deviceType;
                    if (type == 2) {
                        initPsm();
                    } else if (type == 4) {
                        initTws();
                    }
                }
                connectionAlive = true;
                //循环读取数据
                while (connectionAlive) {
                    // available() is polled without blocking, so cancel and interrupt are noticed
                    // on the next pass. Read errors are logged and the loop continues.
                    if (isInterrupted()) {
                        connectionAlive = false;
                        return;
                    }
                    try {
                        if (inputStream == null) {
                            inputStream = socket.getInputStream();
                        }
                        if (inputStream != null && inputStream.available() > 0) {
                            byte[] buffer = new byte[inputStream.available()];
                            if ((readCount = inputStream.read(buffer)) != -1) {
                                if (isSystemDevice()) {
                                    onSystemData(buffer, readCount);
                                } else if (deviceType == 2) {
                                    onPsmData(buffer, readCount);
                                } else if (deviceType == 4) {
                                    onTwsData(buffer, readCount);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles system Bluetooth and SCO broadcasts directly and relays the app's own action strings
     * to commandHandler as message objects.
     */
    public class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logVerbose("BTBroadcastReceiver " + intent.getAction());
            if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                if (intent.hasExtra(BluetoothDevice.EXTRA_DEVICE)) {
                    BluetoothDevice eDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Once a device has passed the check, headset events for any other address are
                    // ignored.
                    if (eDevice != null && !TextUtils.isEmpty(eDevice.getAddress()) && imeiChecked) {
                        ConnectedDevice device = connectedDevice;
                        if (device != null && !TextUtils.isEmpty(device.getAddress())
                                && !TextUtils.equals(connectedDevice.getAddress(), eDevice.getAddress())) {
                            return;
                        }
                    }
                }
                int state;
                try {
                    if (intent.hasExtra(BluetoothProfile.EXTRA_STATE)) {
                        state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                    } else {
                        state = 0;
                    }
                } catch (Exception e) {
                    state = 0;
                }
                Logger.logVerbose("state: " + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    connectedDevice = BluetoothDeviceFinder.getInstance().getConnectedDevice();
                    if (connectedDevice != null) {
                        String deviceMessage = "已连接状态时获取设备[Name:"
                                + connectedDevice.getName() + ",Address:" + connectedDevice.getAddress()
                                + "]已连接";
                        connectDevice(false);
                    } else {
                        // When the finder returns no device, the connect is tried again after one
                        // second.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice(false);
                            }
                        }, 1000L);
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    onDeviceDisconnected();
                    stopRecord();
                } else if (state == BluetoothProfile.STATE_CONNECTING) {
                    sendAction("action_bluetooth_connecting");
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state;
                try {
                    if (intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
                        state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    } else {
                        state = 0;
                    }
                } catch (Exception e) {
                    state = 0;
                }
                if (state == BluetoothAdapter.STATE_ON) {
                    sendAction("action_bluetooth_on_connect");
                    connectDevice(false);
                } else if (state == 1) {
                    sendAction("action_bluetooth_connecting");
                }
            } else if (intent.getAction().equals("ACTION_TRANS_CODE_MODIFY")) {
                updateLangModels(intent);
            } else if ("ACTION_IMEI_CHECK_SUCCSESS".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_CHECK_SUCCSESS";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if ("ACTION_IMEI_CHECK_FAIL".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "ACTION_IMEI_CHECK_FAIL";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                // Cached for startSco, which skips restarting SCO while this reports CONNECTED.
                scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                String scoMessage = "接收到蓝牙sco连接状态的广播 " + audioManager.isBluetoothScoOn() + " ,scoStatus:" + scoState;
            } else if ("ACTION_PHONE_RECORD".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "ACTION_PHONE_RECORD";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if ("action_stop_play_mode_record".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "action_stop_play_mode_record";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if ("ACTION_ABORT_HANDSET".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "ACTION_ABORT_HANDSET";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if ("action_re_authentication".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "action_re_authentication";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            } else if ("action_switch_vad".equals(intent.getAction())) {
                Message msg = commandHandler.obtainMessage();
                msg.obj = "action_switch_vad";
                msg.what = 0x1;
                commandHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Empty binder; bound clients reach the service through getInstance.
     */
    public class LocalBinder extends Binder {
    }
}
