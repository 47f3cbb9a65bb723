/*
 * Drawable that paints one bitmap, stretched to fill its bounds when they are set and drawn at
 * natural size from the top-left corner otherwise. Its size is fixed when it is constructed, and
 * alpha and color filter are applied through the single paint used by every draw.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapFrameDrawable extends Drawable {
    public Bitmap bitmap;
    public Paint paint;
    /**
     * Captured once in the constructor and zero for a null bitmap; reassigning the bitmap field
     * later does not update these or the intrinsic and minimum sizes built from them.
     */
    public int width;
    public int height;

    public BitmapFrameDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } else {
            this.width = 0;
            this.height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Null or recycled bitmaps draw nothing, since Canvas refuses to draw a recycled bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            Rect bounds = getBounds();
            if (!bounds.isEmpty()) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorfilter) {
        paint.setColorFilter(colorfilter);
    }
}
