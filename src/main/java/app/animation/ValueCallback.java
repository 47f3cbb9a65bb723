/*
 * Supplies a value for an animated property: by default the fixed value given at construction,
 * while subclasses can override getValue to compute one from frame data. getInterpolatedValue
 * packs the keyframe frames, both endpoint values, linear progress and x/y into progressCalculator
 * through set and hands the result to getValue.
 */
package app.animation;

import androidx.annotation.Nullable;

import app.keyframe.KeyframeAnimation;

public class ValueCallback<T> {
    public final FrameInfo progressCalculator = new FrameInfo();
    @Nullable public KeyframeAnimation keyframe;
    @Nullable public T value = null;

    public ValueCallback() {
    }

    public ValueCallback(@Nullable T value) {
        this.value = value;
    }

    /**
     * Ignores frameInfo and returns the stored value, which is null after the no-argument
     * constructor.
     */
    public Object getValue(FrameInfo frameInfo) {
        return this.value;
    }

    @SuppressWarnings("ConstantConditions")
    public final Object getInterpolatedValue(float startFrame, float endFrame, T startValueCallback,
                                           T endValueCallback, float linearKeyframeProgress, float x, float y) {
        return getValue(
                progressCalculator.set(
                        startFrame,
                        endFrame,
                        startValueCallback,
                        endValueCallback,
                        linearKeyframeProgress,
                        x,
                        y));
    }

    public final void setKeyframe(@Nullable KeyframeAnimation keyframe) {
        this.keyframe = keyframe;
    }
}
