/*
 * Formats byte counts as short human-readable sizes.
 */
package app.common;

import java.util.Locale;

public class FileUtils {

    /**
     * Bytes with one decimal in the largest fitting unit: 1536 gives "1.5KB".
     */
    public static String formatSizeShort(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        // Stops at GB, so 5 TB shows as "5120.0GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes get no decimal, as "512B"; Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, unit == 0 ? "%.0f%s" : "%.1f%s", size, units[unit]);
    }

    public static String formatSizeWithUnit(long bytes) {
        return formatSizeShort(bytes);
    }
}
