package app.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip on the caller's thread and throws what fails to it. Progress reports the bytes
 * written so far; cancel stops the running unpack, after which neither callback comes.
 */
public class ZipUtils {

    public interface UnzipListener {
        void onSuccess();

        void onProgress(long bytesWritten);
    }

    private static volatile boolean cancelled;

    public static void cancel() {
        cancelled = true;
    }

    public static void unzip(final String zipPath, final String destDir, final UnzipListener listener) throws IOException {
        cancelled = false;
        try (ZipFile zip = new ZipFile(zipPath)) {
            String root = new File(destDir).getCanonicalPath() + File.separator;
            byte[] buffer = new byte[64 * 1024];
            long written = 0;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                // Entries that would land outside destDir ("../x") are skipped.
                if (!out.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled) return;
                        os.write(buffer, 0, n);
                        written += n;
                    }
                }
                listener.onProgress(written);
            }
            if (!cancelled) listener.onSuccess();
        }
    }
}
