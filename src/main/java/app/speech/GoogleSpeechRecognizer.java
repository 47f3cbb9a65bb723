/*
 * Streams microphone audio to Google Cloud Speech over gRPC and reports transcripts to a
 * RecognitionListener, passing 3 as the first argument of every callback. connect builds a channel
 * that sends the API key, package name and app signature as headers and creates the SpeechClient.
 * startRecognition opens a bidirectional stream, starts the AudioRecorder and feeds each chunk
 * through sendAudioRequest, whose first call also sends the recognition config. chooseLanguage
 * maps each response back to the left or right language, and stopRecognition ends recording and
 * half-closes the stream. The shared singleton keeps the client, stream, recorder and first-chunk
 * flag between these calls, so connect must come before startRecognition.
 */
package app.speech;

import android.media.AudioRecord;
import android.text.TextUtils;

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
import com.google.cloud.translate.v3beta1.TranslationServiceSettings;
import com.google.protobuf.ByteString;
import com.solreto.jni.SecretKeyProvider;
import com.solreto.wastrans.WasTransApplication;
import com.solreto.wastrans.bean.TranslateLanModel;

import app.asr.RecognitionListener;
import app.common.AudioRecorder;
import app.common.PreferenceUtils;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 功能：录音并进行谷歌 ASR 流式识别
 */
public class GoogleSpeechRecognizer {

    /**
     * Eagerly created shared instance returned by getInstance; all the state below lives on it.
     */
    public static GoogleSpeechRecognizer instance = new GoogleSpeechRecognizer();
    public String TAG = GoogleSpeechRecognizer.class.getSimpleName();

    public SpeechClient speechClient;
    public GrpcTransportChannel channel;
    public ClientStream requestStream;
    public AudioRecorder recorder;
    public RecognitionListener listener;
    /**
     * Replaced with a fresh true flag by each startRecognition and read on the recorder's callback
     * path, so the config goes out once per stream.
     */
    public volatile AtomicBoolean firstChunk;

    public static GoogleSpeechRecognizer getInstance() {
        return instance;
    }

    /**
     * Picks the language model a result belongs to. Without autoDetect and isUse2Lan, or when any
     * code is empty, it returns the active side. Otherwise it compares primary subtags: for a
     * result of cmn-Hans-CN the prefix cmn becomes zh, which matches a left code of zh-CN, so
     * leftLan is returned; any prefix that does not match the left side yields rightLan, even if
     * it matches neither side.
     */
    public final TranslateLanModel chooseLanguage(TranslateLanModel leftLan,
                                             TranslateLanModel rightLan,
                                             boolean isLeftActive,
                                             boolean autoDetect,
                                             boolean isUse2Lan,
                                             String resultLanguageCode) {
        if (!autoDetect && !isUse2Lan) {
            return !isLeftActive ? rightLan : leftLan;
        } else {
            String leftASRCode = leftLan.getGoogleAsrCode();
            String rightASRCode = rightLan.getGoogleAsrCode();
            if (TextUtils.isEmpty(resultLanguageCode) || TextUtils.isEmpty(leftASRCode) || TextUtils.isEmpty(rightASRCode)) {
                return !isLeftActive ? rightLan : leftLan;
            }
            String lanCode = resultLanguageCode.split("-")[0].toLowerCase();
            String leftCode = leftASRCode.split("-")[0].toLowerCase();
            String rightCode = rightASRCode.split("-")[0].toLowerCase();
            lanCode = TextUtils.equals("cmn", lanCode) ? "zh" : lanCode;
            if (TextUtils.equals(lanCode, leftCode)) {
                return leftLan;
            } else {
                return rightLan;
            }
        }
    }

    /**
     * This shuts the client and its channel down and keeps the references, so connect must run
     * again before another startRecognition.
     */
    public void close() {
        if (speechClient != null) {
            speechClient.shutdown();
        }
        if (channel != null) {
            channel.shutdown();
        }
    }

    public void connect() {
        // Shuts down any previous client and channel first, so repeated calls do not leave old
        // connections open.
        close();
        Metadata metadata = new Metadata();
        Metadata.AsciiMarshaller<String> marshaller = Metadata.ASCII_STRING_MARSHALLER;
        // The interceptor below adds these headers to every call, which is why the client is built
        // with NoCredentialsProvider.
        metadata.put(Metadata.Key.of("X-Goog-Api-Key", marshaller),
                SecretKeyProvider.getInstance().getSstKey(WasTransApplication.getInstance()));
        metadata.put(Metadata.Key.of("X-Android-Package", marshaller), WasTransApplication.getInstance().getPackageName());
        metadata.put(Metadata.Key.of("X-Android-Cert", marshaller),
                SecretKeyProvider.getAppSignature(WasTransApplication.getInstance()));
        // The host depends on the boolean preference read by isInChina; channelFor may replace it
        // by system property.
        ManagedChannel managedChannel = channelFor(isInChina() ? "speech-proxy.example:443" : "speech.googleapis.com:443")
                .intercept(MetadataUtils.newAttachHeadersInterceptor(metadata)).build();
        channel = GrpcTransportChannel.create(managedChannel);
        FixedTransportChannelProvider channelProvider = FixedTransportChannelProvider.create(channel);
        try {
            // If creation fails, the error is only printed and speechClient keeps its earlier
            // value, which close has already shut down, or null.
            speechClient = SpeechClient.create(SpeechSettings.newBuilder()
                    .setCredentialsProvider(NoCredentialsProvider.create())
                    .setTransportChannelProvider(channelProvider)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A channel to this Google host. The system property wastrans.google (host:port) points every
     * Google host at a plain-text stand-in instead.
     */
    public static ManagedChannelBuilder<?> channelFor(String target) {
        // Read on every call, so changing the property affects only channels built afterwards; the
        // default target keeps gRPC's TLS, and plain text applies only to the property's target.
        String standIn = System.getProperty("wastrans.google");
        return standIn == null ? ManagedChannelBuilder.forTarget(target) : ManagedChannelBuilder.forTarget(standIn).usePlaintext();
    }

    /** Google translation with the service certificate, or on the stand-in of channelFor, which takes no credentials. */
    public static TranslationServiceSettings translationSettings() throws IOException {
        TranslationServiceSettings.Builder settings = TranslationServiceSettings.newBuilder();
        // With the property set, the translation client gets no credentials and takes its channel
        // from channelFor; otherwise it uses credentials parsed from the certificate over the
        // library's default transport.
        if (System.getProperty("wastrans.google") != null) {
            settings.setCredentialsProvider(NoCredentialsProvider.create()).setTransportChannelProvider(FixedTransportChannelProvider.create(
                    GrpcTransportChannel.create(channelFor("translate.googleapis.com:443").build())));
        } else {
            settings.setCredentialsProvider(FixedCredentialsProvider.create(SecretKeyProvider.parseCredentials(SecretKeyProvider.getInstance().getMtCertificate(WasTransApplication.getInstance()))));
        }
        return settings.build();
    }

    public final boolean isInChina() {
        // Defaults to false, so the googleapis host is used until the preference is saved as true.
        boolean spCountryCode = PreferenceUtils.getBoolean("askSpName", "sp_save_ip_location", false);
        return spCountryCode;
    }

    public final void sendAudioRequest(ByteString buffer,
                                  TranslateLanModel leftLan,
                                  TranslateLanModel rightLan,
                                  boolean isLeftActive,
                                  boolean autoDetect,
                                  boolean singleUtterance,
                                  boolean isUse2Lan) {
        String lanType = leftLan.getGoogleAsrCode();
        if (!isLeftActive) {
            lanType = rightLan.getGoogleAsrCode();
        }
        StreamingRecognizeRequest.Builder requestBuilder = StreamingRecognizeRequest.newBuilder().setAudioContent(buffer);
        List<String> lanTypes = new ArrayList<String>();
        if (isUse2Lan) {
            // Two-language mode always asks for a single utterance, whatever the caller passed.
            singleUtterance = true;
        }
        // With autoDetect or two-language mode, both codes, the primary one included, are offered
        // as alternatives; otherwise the list stays empty.
        if (autoDetect || isUse2Lan) {
            lanTypes.add(leftLan.getGoogleAsrCode());
            lanTypes.add(rightLan.getGoogleAsrCode());
        }
        // 只有第一个音频块带上识别配置: config and audio are one oneof, so the config goes in a
        // request of its own ahead of that chunk.
        if (firstChunk.getAndSet(false) && requestStream != null) {
            // getAndSet has just cleared firstChunk, so this branch runs once per stream. LINEAR16
            // at 16000 Hz has to match the audio the recorder delivers, and 16000 is also the rate
            // passed to startRecording. firstChunk is null until startRecognition runs, so this
            // method must not be called before it.
            requestStream.send(StreamingRecognizeRequest.newBuilder().setStreamingConfig(StreamingRecognitionConfig.newBuilder()
                    .setConfig(RecognitionConfig.newBuilder()
                            .setLanguageCode(lanType)
                            .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                            .setSampleRateHertz(16000)
                            .setEnableAutomaticPunctuation(true)
                            .addAllAlternativeLanguageCodes(lanTypes)
                            .build())
                    .setInterimResults(true)
                    .setSingleUtterance(singleUtterance)
                    .build()).build());
        }
        if (requestStream != null) {
            requestStream.send(requestBuilder.build());
        }
    }

    public void setListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a successful connect, since speechClient is used directly. The arguments are captured
     * by the observer and the recorder callback and stay fixed for this stream.
     */
    public void startRecognition(final TranslateLanModel leftLan,
                                 final TranslateLanModel rightLan,
                                 final boolean isLeftActive,
                                 final boolean autoDetect,
                                 final boolean singleUtterance,
                                 final boolean use2Lan) {
        // stopRecognition clears recorder, so each session after a stop gets a new one.
        if (recorder == null) {
            recorder = new AudioRecorder();
        }
        firstChunk = new AtomicBoolean(true);
        final AtomicBoolean isError = new AtomicBoolean(false);
        // splitCall opens the bidirectional stream and returns its sending side; responses arrive
        // on this observer.
        requestStream = speechClient.streamingRecognizeCallable().splitCall(new ResponseObserver<StreamingRecognizeResponse>() {
            @Override
                    public void onStart(StreamController streamController) {
                        if (listener != null) {
                            listener.onStart(3);
                        }
                    }

            @Override
                    public void onResponse(StreamingRecognizeResponse
 streamingRecognizeResponse) {
                        boolean endUtterance = false;
                        // An end-of-single-utterance event stops recording, half-closes the stream
                        // and marks this response as ending the utterance.
                        if (StreamingRecognizeResponse.SpeechEventType.END_OF_SINGLE_UTTERANCE.getNumber() == streamingRecognizeResponse.getSpeechEventType().getNumber()) {
                            stopRecognition();
                            endUtterance = true;
                        }
                        if (streamingRecognizeResponse.getResultsCount() > 0) {
                            String languageCode = streamingRecognizeResponse.getResults(0).getLanguageCode();
                            String message = streamingRecognizeResponse.getResults(0).getAlternatives(0).getTranscript();
                            boolean isFinal = streamingRecognizeResponse.getResults(0).getIsFinal();
                            // Only the first result and its first alternative are read. An interim
                            // result with no end event gives false; isFinal true or an earlier end
                            // event gives true.
                            endUtterance = endUtterance ? true : isFinal;
                            // Empty transcripts are not reported; the language is resolved for
                            // each response from the result's language code.
                            if (!TextUtils.isEmpty(message) && listener != null) {
                                TranslateLanModel lan = chooseLanguage(leftLan, rightLan,
                                        isLeftActive, autoDetect, use2Lan, languageCode);
                                listener.onResult(3, endUtterance, message, autoDetect, lan);
                            }
                        }
                    }

            @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onEnd(3);
                        }
                    }

            @Override
                    public void onError(Throwable t) {
                        isError.set(true);
                        if (listener != null) {
                            listener.onError(3, -1, t.getMessage());
                        }
                    }

        });
        // isError is read only here, right after splitCall, so it reflects only errors delivered
        // by then; in that case no recording starts and onEnd is reported.
        if (!isError.get()) {
            try {
                // Each recorded chunk goes to sendAudioRequest with the same captured settings;
                // Java returns null for Kotlin's Unit.
                recorder.startRecording(2, 16, 16000, new Function1<ByteString, Unit>() {
                    @Override
                    public Unit invoke(ByteString obj) {
                        sendAudioRequest(obj, leftLan, rightLan, isLeftActive, autoDetect, singleUtterance, use2Lan);
                        return null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onError(3, -1, "google asr start error");
                }
            }
        } else if (listener != null) {
            listener.onEnd(3);
        }
    }

    public void stopRecognition() {
        if (recorder != null) {
            // The state is read before stopping because stopRecording changes it; closeSend and
            // onEnd happen only if audio was actually being recorded.
            int recordStatus = recorder.getRecordingState();
            recorder.stopRecording();
            // Clearing recorder turns a second call into a no-op and makes the next
            // startRecognition create a fresh recorder.
            recorder = null;
            if (recordStatus == AudioRecord.RECORDSTATE_RECORDING) {
                if (requestStream != null) {
                    requestStream.closeSend();
                    if (listener != null) {
                        // onComplete may report onEnd again once the server finishes the stream.
                        listener.onEnd(3);
                    }
                }
            }
        }
    }
}
