package app.common;

import android.content.Context;
import android.os.StatFs;

import com.solreto.wastrans.WasTransApplication;

import java.io.File;

/**
 * The app's folders under its internal files directory. Folder paths end with a separator.
 */
public class StorageUtils {
    public static final String rootDir = WasTransApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    /** Where the offline packages are unpacked. */
    public static final String internalDir = rootDir + "offline" + File.separator;
    /** Exported history text. */
    public static final String textDir = rootDir + "text" + File.separator;
    /** Models of the older offline SDK, dropped before a new package is fetched. */
    public static final String oldOfflineSdkDir = rootDir + "offline_sdk" + File.separator;

    private static String dir(String path) {
        new File(path).mkdirs();
        return path;
    }

    public static String getTtsDir() {
        return dir(rootDir + "tts" + File.separator);
    }

    /** Recordings kept for debugging. */
    public static String getDebugRecordPath() {
        return dir(rootDir + "debug_record" + File.separator);
    }

    public static String getDownloadZipPath(String name) {
        return dir(rootDir + "download" + File.separator) + name + ".zip";
    }

    public static String getTextPath(String name) {
        return dir(textDir) + name + ".txt";
    }

    public static long getAvailableSpace(Context context) {
        return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes();
    }

    /**
     * Removes the spoken audio kept for one translation.
     */
    public static void deleteAudioFiles(String uuid) {
        new File(getTtsDir() + uuid + ".mp3").delete();
        new File(getTtsDir() + uuid + ".wav").delete();
    }

    public static void deleteOldOfflineSdk() {
        deleteRecursive(new File(oldOfflineSdkDir));
    }

    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        file.delete();
    }
}
