/*
 * Sets the status bar's colour, transparency and icon mode on an activity's window. setup makes
 * the bar transparent and can pad a view below it. setColor paints an opaque colour, darkened by
 * alpha. apply, applyStatusBarMode, applyTheme, setLightStatusBar and setStatusBarTextDark all
 * call setLightMode, which asks for dark icons.
 */
package app.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon mode. The several light-mode names all give dark icons on a light bar.
 */
public class StatusBarHelper {

    /**
     * Transparent bar with the content drawn under it; offsetView, if given, is pushed down by the
     * bar's height.
     */
    public static void setup(Activity activity, View offsetView) {
        setTransparent(activity);
        if (offsetView != null) {
            // Reads the platform's status_bar_height dimen; if it is absent the height is 0 and
            // the padding stays the same.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // Adds to the existing top padding, so calling setup twice pushes the view down twice.
            offsetView.setPadding(offsetView.getPaddingLeft(), offsetView.getPaddingTop() + height,
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent-status flag must be cleared, or the bar colour set below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORs the layout flags into the current ones, so flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * alpha 0..255 darkens the colour by that much; 0 keeps it as given.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // keep is the share of each channel kept: alpha 51 gives 0.8, so (200,100,50) becomes
        // (160,80,40). Color.rgb makes the result opaque and drops the colour's own alpha.
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
                (int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Adds the light-status-bar flag to the existing flags, giving dark icons; it is never
        // cleared here.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void apply(Activity activity) {
        setLightMode(activity);
    }

    public static void applyStatusBarMode(Activity activity) {
        setLightMode(activity);
    }

    public static void applyTheme(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarTextDark(Activity activity) {
        setLightMode(activity);
    }
}
