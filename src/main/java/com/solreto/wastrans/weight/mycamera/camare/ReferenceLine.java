/*
 * Draws a white one-pixel grid that splits the whole screen into thirds, with two vertical and two
 * horizontal lines, as an overlay view.
 */
package com.solreto.wastrans.weight.mycamera.camare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import util.DisplayUtil;

public class ReferenceLine extends View {

    public Paint linePaint;
    public ReferenceLine(Context context) {
        super(context);
        initPaint();
    }

    public ReferenceLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ReferenceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint(){
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ffffff"));
        linePaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Sizes come from the display metrics, not from the view's own bounds, so the grid follows
        // the screen even when the view is smaller.
        int screenW = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        int screenH = DisplayUtil.getDisplayMetrics(getContext()).heightPixels;
        int dialogW = screenW / 3;
        int dialogH = screenH / 3;

        // Example: a width of 1080 gives dialogW 360 and lines at x 360 and 720; count stops the
        // loop before 1080, so the screen edge is not drawn.
        for(int i = dialogW, count = 0; i < screenW && count < 2; i+=dialogW, count++){
            canvas.drawLine(i, 0, i, screenH, linePaint);
        }
        for(int i = dialogH, count = 0; i < screenH && count < 2; i+=dialogH, count++){
            canvas.drawLine(0, i, screenW, i, linePaint);
        }
    }
}
