package com.solreto.wastrans.weight;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in agreement text, drawn in the given colour without underline; a tap reports the span's
 * position number.
 */
public class ClickableAgreementSpan extends ClickableSpan {

    public interface ClickListener {
        void onSpanClick(int position);
    }

    private final int position;
    private final int color;
    private final ClickListener listener;

    public ClickableAgreementSpan(int position, int color, ClickListener listener) {
        this.position = position;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) listener.onSpanClick(position);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
