/*
 * Draws the 27 index characters top to bottom in equal cells and turns each touch's vertical
 * position into a cell index. current holds the last index reported, so a drag calls onSelecting
 * only when the finger enters a new cell; it goes back to -1 when the finger lifts or the gesture
 * ends any other way.
 */
package com.solreto.wastrans.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of "#" and A to Z. Dragging reports each letter passed through onSelecting;
 * lifting the finger reports the last one through onSelected.
 */
public class SideBar extends View {
    public static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnSelectListener {
        void onSelecting(String letter);

        void onSelected(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    private int current = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each character gets a cell of height/27 and its baseline sits a quarter cell above the
        // cell's bottom: at height 540 the cell is 20, so '#' is drawn at 15 and 'A' at 35.
        float cell = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped so touches above or below the bar map to '#' or 'Z'. At height 540, y 270 gives
        // 270/540*27 = 13.5, truncated to 13, which is 'M'.
        int index = Math.max(0, Math.min(LETTERS.length() - 1, (int) (event.getY() / getHeight() * LETTERS.length())));
        String letter = LETTERS.substring(index, index + 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current && listener != null) listener.onSelecting(letter);
                current = index;
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) listener.onSelected(letter);
                current = -1;
                return true;
            default:
                current = -1;
                return super.onTouchEvent(event);
        }
    }
}
