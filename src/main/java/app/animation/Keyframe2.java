/*
 * Describes one animation segment: a start and end value, the frame range they span and the
 * interpolators that shape the motion between them. Frames are turned lazily into a 0..1 progress
 * range using the composition, and containsProgress tests a progress against that half-open range.
 * Boxed start and end values can be read as float or int through getters that unbox once and cache
 * the result in fields primed with sentinels. A keyframe built from one value has no composition,
 * so it spans progress 0 to 1 and, with no interpolators, reports itself static.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

public class Keyframe2 {
    /**
     * Null only for the single-value keyframe; the progress getters then return 0 and 1 without
     * touching it.
     */
    public final com.airbnb.lottie.d_2 composition;
    @Nullable 
    public final Object startValue;
    /**
     * Unlike startValue, endValue and endFrame are not final and can be reassigned after
     * construction.
     */
    @Nullable 
    public Object endValue;
    public final float startFrame;
    @Nullable
    public Float endFrame;

    @Nullable
    public final Interpolator interpolator;
    @Nullable
    public final Interpolator xInterpolator;
    @Nullable
    public final Interpolator yInterpolator;
    /**
     * Both control points start null and are only set from outside this class.
     */
    @Nullable
    public PointF pathCp1 = null;
    @Nullable
    public PointF pathCp2 = null;

    /**
     * Cached results of getStartProgress and getEndProgress; Float.MIN_VALUE means not yet
     * computed.
     */
    public float startProgress = Float.MIN_VALUE;
    public float endProgress = Float.MIN_VALUE;

    // Sentinel values mark the cached unboxed values as not yet computed.
    public float startValueFloat = -3.9876458E6f;
    
    public float endValueFloat = -3.9876458E6f;
    
    public int startValueInt = 784923401;
    
    public int endValueInt = 784923401;

    public Keyframe2(com.airbnb.lottie.d_2 composition, @Nullable Object startValue, @Nullable Object endValue,
                     @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Takes separate x and y interpolators and leaves the single interpolator null.
     */
    public Keyframe2(
            com.airbnb.lottie.d_2 composition,
            @Nullable Object startValue,
            @Nullable Object endValue,
            @Nullable Interpolator xInterpolator,
            @Nullable Interpolator yInterpolator,
            float startFrame,
            @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Sets all three interpolators, so isStatic is false if any one of them is non-null.
     */
    public Keyframe2(
            com.airbnb.lottie.d_2 composition,
            @Nullable Object startValue,
            @Nullable Object endValue,
            @Nullable Interpolator interpolator,
            @Nullable Interpolator xInterpolator,
            @Nullable Interpolator yInterpolator,
            float startFrame,
            @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    // Static keyframe holding a single value over the whole range.
    public Keyframe2(Object value) {
        composition = null;
        this.startValue = value;
        this.endValue = value;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE; 
    }

    /**
     * True only when all three interpolators are null, whichever constructor was used.
     */
    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    /**
     * Unboxes startValue on first call; the cast needs a Float, so another boxed type throws
     * ClassCastException and null throws NullPointerException.
     */
    public float getStartValueFloat() {
        if (startValueFloat == -3.9876458E6f) {
            startValueFloat = (float) startValue;
        }
        return startValueFloat;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3.9876458E6f) {
            endValueFloat = (float) endValue;
        }
        return endValueFloat;
    }

    /**
     * Same caching as the float getters, but startValue must be an Integer.
     */
    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (int) startValue;
        }
        return startValueInt;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (int) endValue;
        }
        return endValueInt;
    }

    /**
     * Half-open range: with start 0.2 and end 0.4, progress 0.4 is outside, so a shared boundary
     * belongs to the later keyframe.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    
    /**
     * Computed as (startFrame - composition.p()) / composition.e(); with p() = 10, e() = 100 and
     * startFrame 30 the result is 0.2.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            startProgress =
                    (startFrame - composition.p())
                            / composition.e();
        }
        return startProgress;
    }

    
    /**
     * A null endFrame means the segment runs to 1; otherwise the frame length is scaled by e() and
     * added to the start progress, so frames 30 to 50 with e() = 100 and start 0.2 give 0.2 + 0.2
     * = 0.4.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.e();
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    @Override public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
