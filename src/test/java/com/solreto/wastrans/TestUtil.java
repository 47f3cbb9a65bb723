package com.solreto.wastrans;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** Waiting for the app's own asynchronous work (HTTP callbacks, handlers) under Robolectric. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Runs the main looper until condition holds; fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** ButterKnife lets one tap through per main-looper turn and re-arms from a posted task, which Robolectric drops when a test ends. */
    public static void openTapGate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What each new recording hears next: these words as bytes (the speech stand-ins hear text as text). */
    public static void speak(String words) {
        byte[] b = (words + "\n").getBytes(StandardCharsets.UTF_8);
        Map<Object, int[]> read = new WeakHashMap<>();
        ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buf, int off, int size, boolean blocking) {
                int[] pos = read.computeIfAbsent(r, k -> new int[1]);
                int n = Math.max(0, Math.min(size, b.length - pos[0]));
                System.arraycopy(b, pos[0], buf, off, n);
                pos[0] += n;
                return n;
            }
        });
    }
}
