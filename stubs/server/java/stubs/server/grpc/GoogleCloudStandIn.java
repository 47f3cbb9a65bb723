// Stand-in for Google Cloud's gRPC services that the app calls: speech v1p1beta1 StreamingRecognize,
// text-to-speech v1beta1 SynthesizeSpeech and translation v3beta1 TranslateText, in plain text on
// 127.0.0.1. The app's Google channels go to it when the system property wastrans.google holds
// target().
package stubs.server.grpc;

import com.google.cloud.speech.v1p1beta1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1p1beta1.StreamingRecognitionResult;
import com.google.cloud.speech.v1p1beta1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1p1beta1.StreamingRecognizeResponse;
import com.google.cloud.texttospeech.v1beta1.SynthesizeSpeechRequest;
import com.google.cloud.texttospeech.v1beta1.SynthesizeSpeechResponse;
import com.google.cloud.translate.v3beta1.TranslateTextRequest;
import com.google.cloud.translate.v3beta1.TranslateTextResponse;
import com.google.cloud.translate.v3beta1.Translation;
import com.google.protobuf.ByteString;
import com.google.protobuf.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

/**
 * What it hears: audio that is UTF-8 text (tests feed text as audio) is that text, one utterance
 * per line, with an interim result at each word; other audio (16 kHz 16-bit PCM) is one utterance
 * "speech of N ms" when the client closes its side. With single_utterance the stream signals
 * END_OF_SINGLE_UTTERANCE after the first final result. Speech out is MP3 frame headers, one
 * 26 ms frame per character; a translation is the text marked "[target] ".
 */
public final class GoogleCloudStandIn {
    private final Server server;

    private GoogleCloudStandIn() throws IOException {
        server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
                .addService(ServerServiceDefinition.builder("google.cloud.speech.v1p1beta1.Speech")
                        .addMethod(method("google.cloud.speech.v1p1beta1.Speech/StreamingRecognize", MethodDescriptor.MethodType.BIDI_STREAMING,
                                StreamingRecognizeRequest.getDefaultInstance(), StreamingRecognizeResponse.getDefaultInstance()),
                                ServerCalls.asyncBidiStreamingCall(Recognition::new)).build())
                .addService(ServerServiceDefinition.builder("google.cloud.texttospeech.v1beta1.TextToSpeech")
                        .addMethod(method("google.cloud.texttospeech.v1beta1.TextToSpeech/SynthesizeSpeech", MethodDescriptor.MethodType.UNARY,
                                SynthesizeSpeechRequest.getDefaultInstance(), SynthesizeSpeechResponse.getDefaultInstance()),
                                ServerCalls.asyncUnaryCall(GoogleCloudStandIn::synthesize)).build())
                .addService(ServerServiceDefinition.builder("google.cloud.translation.v3beta1.TranslationService")
                        .addMethod(method("google.cloud.translation.v3beta1.TranslationService/TranslateText", MethodDescriptor.MethodType.UNARY,
                                TranslateTextRequest.getDefaultInstance(), TranslateTextResponse.getDefaultInstance()),
                                ServerCalls.asyncUnaryCall(GoogleCloudStandIn::translate)).build())
                .build().start();
    }

    public static GoogleCloudStandIn start() {
        try {
            return new GoogleCloudStandIn();
        } catch (IOException e) {
            throw new IllegalStateException("gRPC stand-in could not start", e);
        }
    }

    /** host:port for the wastrans.google setting. */
    public String target() {
        return "127.0.0.1:" + server.getPort();
    }

    public void stop() {
        server.shutdownNow();
    }

    private static <Q extends Message, R extends Message> MethodDescriptor<Q, R> method(String name, MethodDescriptor.MethodType type, Q q, R r) {
        return MethodDescriptor.<Q, R>newBuilder().setType(type).setFullMethodName(name)
                .setRequestMarshaller(ProtoUtils.marshaller(q)).setResponseMarshaller(ProtoUtils.marshaller(r)).build();
    }

    /**
     * The voice and audio_config, including the requested audio encoding, are ignored, so the
     * reply is always MP3 frame data, unlike the real service, which returns audio in the encoding
     * asked for; any SSML markup is counted as spoken characters.
     */
    private static void synthesize(SynthesizeSpeechRequest q, StreamObserver<SynthesizeSpeechResponse> out) {
        String text = q.getInput().hasSsml() ? q.getInput().getSsml() : q.getInput().getText();
        byte[] mp3 = new byte[417 * text.codePointCount(0, text.length())];
        for (int i = 0; i < mp3.length; i += 417) {
            mp3[i] = (byte) 0xFF;
            mp3[i + 1] = (byte) 0xFB;
            mp3[i + 2] = (byte) 0x90;
            mp3[i + 3] = 0x64;
        }
        out.onNext(SynthesizeSpeechResponse.newBuilder().setAudioContent(ByteString.copyFrom(mp3)).build());
        out.onCompleted();
    }

    private static void translate(TranslateTextRequest q, StreamObserver<TranslateTextResponse> out) {
        TranslateTextResponse.Builder r = TranslateTextResponse.newBuilder();
        for (String c : q.getContentsList()) {
            // The detected language is copied from the request's source code, so it is empty only
            // when no source is given, the reverse of the real service, which fills it only when
            // the source is left out; parent and mime type are not checked here.
            r.addTranslations(Translation.newBuilder().setTranslatedText("[" + q.getTargetLanguageCode() + "] " + c)
                    .setDetectedLanguageCode(q.getSourceLanguageCode()));
        }
        out.onNext(r.build());
        out.onCompleted();
    }

    private static final class Recognition implements StreamObserver<StreamingRecognizeRequest> {
        private final StreamObserver<StreamingRecognizeResponse> out;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();
        private String language = "";
        private boolean single, interim, ended;
        private Boolean text;
        private long pcmBytes;

        Recognition(StreamObserver<StreamingRecognizeResponse> out) {
            this.out = out;
        }

        @Override
        public synchronized void onNext(StreamingRecognizeRequest q) {
            // A config is taken from any message, and audio may come in the same message, whereas
            // the real service requires the config alone in the first request and rejects it in
            // later ones.
            if (q.hasStreamingConfig()) {
                language = q.getStreamingConfig().getConfig().getLanguageCode();
                single = q.getStreamingConfig().getSingleUtterance();
                interim = q.getStreamingConfig().getInterimResults();
            }
            byte[] b = q.getAudioContent().toByteArray();
            if (b.length == 0 || ended) return;
            if (text == null) text = isText(b);
            if (!text) {
                pcmBytes += b.length;
                return;
            }
            for (byte x : b) {
                if (x == '\n') {
                    finish();
                    if (ended) return;
                } else {
                    if (x == ' ' && interim && line.size() > 0) result(current(), false);
                    line.write(x);
                }
            }
        }

        private String current() {
            return new String(line.toByteArray(), StandardCharsets.UTF_8).trim();
        }

        private void finish() {
            String t = text != null && text ? current() : pcmBytes > 0 ? "speech of " + pcmBytes / 32 + " ms" : "";
            line.reset();
            pcmBytes = 0;
            if (t.isEmpty()) return;
            result(t, true);
            if (single) {
                ended = true;
                out.onNext(StreamingRecognizeResponse.newBuilder()
                        .setSpeechEventType(StreamingRecognizeResponse.SpeechEventType.END_OF_SINGLE_UTTERANCE).build());
            }
        }

        private void result(String t, boolean isFinal) {
            out.onNext(StreamingRecognizeResponse.newBuilder().addResults(StreamingRecognitionResult.newBuilder()
                    .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript(t))
                    .setIsFinal(isFinal).setLanguageCode(language.toLowerCase())).build());
        }

        @Override
        public synchronized void onError(Throwable t) {
        }

        @Override
        public synchronized void onCompleted() {
            if (!ended) finish();
            out.onCompleted();
        }

        private static boolean isText(byte[] b) {
            for (byte x : b) if ((x & 0xff) < 0x20 && x != '\t' && x != '\n' && x != '\r') return false;
            try {
                StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b));
                return true;
            } catch (CharacterCodingException e) {
                return false;
            }
        }
    }
}
