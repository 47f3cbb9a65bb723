/*
 * Measures elapsed time on SystemClock.elapsedRealtimeNanos, which keeps counting through device
 * sleep, and converts nanosecond differences to milliseconds.
 */
package app.util2;

import android.os.SystemClock;

public abstract class ElapsedTimer {
    public static final double nanosToMillis = 1 / Math.pow(10, 6);

    public static double elapsedMillisSince(long nanoTime) {
        return (nowNanos() - nanoTime) * nanosToMillis;
    }

    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
