// Stand-in for the Azure Speech SDK's SpeechRecognizer: continuous recognition that derives its text from the pulled audio bytes.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * What it hears: if the first bytes pulled look like UTF-8 text (tests may feed text as "audio"),
 * the text itself, one final result per line; otherwise 16 kHz 16-bit mono PCM, where each
 * stretch of sound ending in 600 ms of quiet is one final result "speech of N ms". Partial
 * results fire on recognizing, final ones on recognized; an empty key cancels with
 * AuthenticationFailure, a failing read with RuntimeError. Events come on the recognizer's thread.
 */
public final class SpeechRecognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private static final int START_LATENCY_MS = 200;
    private static final int STOP_WAIT_MS = 2000;
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_MS = 20;
    private static final int FRAME_BYTES = SAMPLE_RATE * 2 * FRAME_MS / 1000;
    private static final double VOICE_RMS = 500;
    /**
     * Fixed here, whereas in the SDK the Speech_SegmentationSilenceTimeoutMs property changes how
     * much quiet ends a phrase.
     */
    private static final int END_SILENCE_MS = 600;
    private static final int PARTIAL_EVERY_MS = 500;

    private final SpeechConfig config;
    private final AutoDetectSourceLanguageConfig autoDetect;
    private final AudioConfig audio;
    private volatile boolean stopRequested;
    private volatile boolean closed;
    private Thread worker;
    private CompletableFuture<Void> sessionEnded = CompletableFuture.completedFuture(null);

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this(speechConfig, null, audioConfig);
    }

    public SpeechRecognizer(SpeechConfig speechConfig, AutoDetectSourceLanguageConfig autoDetectSourceLangConfig, AudioConfig audioConfig) {
        if (speechConfig == null) throw new NullPointerException("speechConfig");
        if (audioConfig == null) throw new NullPointerException("audioConfig");
        this.config = speechConfig;
        this.autoDetect = autoDetectSourceLangConfig;
        this.audio = audioConfig;
    }

    public synchronized Future<Void> startContinuousRecognitionAsync() {
        if (worker == null || !worker.isAlive()) {
            stopRequested = false;
            sessionEnded = new CompletableFuture<>();
            final CompletableFuture<Void> ended = sessionEnded;
            worker = new Thread(() -> {
                try {
                    runSession();
                } finally {
                    ended.complete(null);
                }
            }, "speech-recognizer-standin");
            worker.setDaemon(true);
            worker.start();
        }
        return CompletableFuture.completedFuture(null);
    }

    /** Ends the session: audio already pulled is finished as a final result; done when the session ends (or after 2 s if a read blocks). */
    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        stopRequested = true;
        final CompletableFuture<Void> done = new CompletableFuture<>();
        sessionEnded.whenComplete((v, t) -> done.complete(null));
        if (!done.isDone()) {
            Thread timer = new Thread(() -> {
                try {
                    Thread.sleep(STOP_WAIT_MS);
                } catch (InterruptedException ignored) {
                }
                done.complete(null);
            }, "speech-recognizer-standin-stop");
            timer.setDaemon(true);
            timer.start();
        }
        return done;
    }

    /** Releases the recognizer: a session still running ends, and no event fires after this. */
    public synchronized void close() {
        closed = true;
        stopRequested = true;
        if (worker != null) worker.interrupt();
    }

    private boolean inputEnded() {
        return stopRequested || audio.getImpl().isClosed();
    }

    private void runSession() {
        try {
            Thread.sleep(START_LATENCY_MS); // the service answers after the start has completed
        } catch (InterruptedException e) {
            return;
        }
        if (!config.hasKey()) {
            canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(CancellationErrorCode.AuthenticationFailure,
                    "Authentication failed: no subscription key"));
            return;
        }
        Segmenter segmenter = null;
        byte[] buffer = new byte[3200];
        while (!inputEnded()) {
            int n;
            try {
                n = audio.getStreamCallback().read(buffer);
            } catch (RuntimeException e) {
                if (inputEnded()) break;
                canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(CancellationErrorCode.RuntimeError,
                        "Reading the audio stream failed: " + e));
                return;
            }
            if (n <= 0) break; // end of the stream
            if (segmenter == null) {
                // Unlike the SDK, which reads every byte as audio in the stream's format, the
                // first read alone picks text or PCM for the whole session; a first read of "hi
                // there" plus a newline gives partials "hi" and "hi there", then the final "hi
                // there".
                segmenter = looksLikeText(buffer, n) ? new TextSegmenter() : new PcmSegmenter();
            }
            segmenter.feed(buffer, n);
        }
        if (segmenter != null) segmenter.finish();
    }

    private void partial(String text, boolean heardText) {
        if (closed) return;
        recognizing.fireEvent(this, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text, language(text, heardText))));
    }

    private void fin(String text, boolean heardText) {
        if (closed) return;
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text, language(text, heardText))));
    }

    /** With candidates: for heard text the one whose primary subtag fits its script, else (and for PCM) the first; without: empty. */
    private String language(String text, boolean heardText) {
        // The SDK identifies the language from the sound; here the first character of a listed
        // script decides, and candidates are tried in list order, so Han text with ["ja-JP",
        // "zh-CN"] gives "ja-JP", Latin text with ["ja-JP", "en-US"] gives "en-US", and PCM always
        // gives the first candidate.
        if (autoDetect == null) return "";
        List<String> candidates = autoDetect.getLanguages();
        String script = heardText ? scriptOf(text) : "";
        for (String c : candidates) {
            if (c == null || script.isEmpty()) continue;
            String primary = c.split("-")[0].toLowerCase();
            if (script.equals("latin") ? LATIN.contains("," + primary + ",") : script.contains("," + primary + ",")) return c;
        }
        return candidates.get(0) == null ? "" : candidates.get(0);
    }

    private static final String LATIN = ",en,fr,de,es,it,pt,nl,pl,tr,vi,id,ms,sv,da,no,nb,fi,cs,ro,hu,sk,hr,sl,ca,tl,fil,";

    private static String scriptOf(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            Character.UnicodeScript s = Character.UnicodeScript.of(cp);
            switch (s) {
                case HIRAGANA: case KATAKANA: return ",ja,";
                case HANGUL: return ",ko,";
                case HAN: return ",zh,yue,ja,";
                case CYRILLIC: return ",ru,uk,bg,sr,";
                case ARABIC: return ",ar,fa,ur,";
                case THAI: return ",th,";
                case GREEK: return ",el,";
                case HEBREW: return ",he,";
                case DEVANAGARI: return ",hi,";
                default:
            }
        }
        return "latin";
    }

    /** Text if no control bytes other than tab/CR/LF and the bytes decode as UTF-8 (a cut-off last character allowed). */
    private static boolean looksLikeText(byte[] b, int n) {
        for (int i = 0; i < n; i++) {
            int v = b[i] & 0xff;
            if ((v < 0x20 && v != '\t' && v != '\n' && v != '\r') || v == 0x7f) return false;
        }
        int end = n;
        for (int k = 0; k < 3 && end > 0 && (b[end - 1] & 0xC0) == 0x80; k++) end--;
        if (end > 0 && (b[end - 1] & 0xC0) == 0xC0) end--;
        try {
            StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b, 0, end));
            return true;
        } catch (java.nio.charset.CharacterCodingException e) {
            return false;
        }
    }

    private interface Segmenter {
        void feed(byte[] b, int n);

        void finish();
    }

    private final class TextSegmenter implements Segmenter {
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();
        private String lastPartial = "";

        @Override
        public void feed(byte[] b, int n) {
            for (int i = 0; i < n; i++) {
                if (b[i] == ' ' || b[i] == '\t' || b[i] == '\n') partialIfNew(); // a word heard
                if (b[i] == '\n') {
                    endLine();
                } else {
                    line.write(b[i]);
                }
            }
            partialIfNew();
        }

        private String current() {
            return new String(line.toByteArray(), StandardCharsets.UTF_8).replaceAll("\\s+", " ").trim();
        }

        private void partialIfNew() {
            String soFar = current();
            if (!soFar.isEmpty() && !soFar.equals(lastPartial)) {
                lastPartial = soFar;
                partial(soFar, true);
            }
        }

        private void endLine() {
            String text = current();
            line.reset();
            lastPartial = "";
            if (!text.isEmpty()) fin(text, true);
        }

        @Override
        public void finish() {
            partialIfNew();
            endLine();
        }
    }

    private final class PcmSegmenter implements Segmenter {
        private final byte[] frame = new byte[FRAME_BYTES];
        private int filled;
        private boolean inSpeech;
        private int segmentMs;     // from the first loud frame to the last one
        private int silenceMs;     // quiet since the last loud frame
        private int lastPartialMs;

        @Override
        public void feed(byte[] b, int n) {
            for (int i = 0; i < n; i++) {
                frame[filled++] = b[i];
                if (filled == FRAME_BYTES) {
                    frame(rms(frame, filled) >= VOICE_RMS);
                    filled = 0;
                }
            }
        }

        private void frame(boolean loud) {
            if (loud) {
                if (!inSpeech) {
                    inSpeech = true;
                    segmentMs = 0;
                    lastPartialMs = 0;
                    silenceMs = 0;
                }
                // A segment runs from its first loud frame to its last, with quiet gaps under 600
                // ms counted in. For example, 1 s loud, 200 ms quiet, 400 ms loud, then 600 ms
                // quiet gives partials at 500, 1000 and 1500 ms and the final "speech of 1600 ms",
                // where the SDK would give the spoken words.
                segmentMs += silenceMs + FRAME_MS;
                silenceMs = 0;
                if (segmentMs - lastPartialMs >= PARTIAL_EVERY_MS) {
                    lastPartialMs = segmentMs;
                    partial(describe(), false);
                }
            } else if (inSpeech) {
                silenceMs += FRAME_MS;
                if (silenceMs >= END_SILENCE_MS) endSegment();
            }
        }

        private String describe() {
            return "speech of " + segmentMs + " ms";
        }

        private void endSegment() {
            inSpeech = false;
            fin(describe(), false);
        }

        @Override
        public void finish() {
            if (filled >= 2) frame(rms(frame, filled) >= VOICE_RMS);
            filled = 0;
            if (inSpeech) endSegment();
        }

        private double rms(byte[] f, int len) {
            long sum = 0;
            int count = len / 2;
            for (int i = 0; i + 1 < len; i += 2) {
                int s = (short) ((f[i] & 0xff) | (f[i + 1] << 8));
                sum += (long) s * s;
            }
            return count == 0 ? 0 : Math.sqrt((double) sum / count);
        }
    }
}
