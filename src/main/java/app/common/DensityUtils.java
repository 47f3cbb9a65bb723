/*
 * Converts dp to pixels and gives the screen's proportions, both from the resources' display
 * metrics.
 */
package app.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values: 10dp at density
        // 2.625 is 26.25, plus 0.5 gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Screen height over width, e.g. 2.0 for a 1080x2160 portrait screen.
     */
    public static float getWidthHeightRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (float) dm.heightPixels / dm.widthPixels;
    }
}
