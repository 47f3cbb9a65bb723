/*
 * Static helpers that read this device's ANDROID_ID and this package's version name and put plain
 * text on the clipboard, each going through the application instance.
 */
package app.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solreto.wastrans.WasTransApplication;

/** Facts about this phone and this app build. */
public abstract class DeviceInfoUtils {

    /** The phone's ANDROID_ID, sent to the server as the phone's identity; "" if unknown. */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(WasTransApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null setting becomes "", so callers never get null.
        return id == null ? "" : id;
    }

    public static String getAppVersionName() {
        Context context = WasTransApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry gives "" instead of an exception.
            return "";
        }
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) WasTransApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
