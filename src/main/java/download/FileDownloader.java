/*
 * Downloads a URL to a file path on OkHttp's background threads and reports progress, completion,
 * errors and cancellation through a DownloadListener. download queues the request, and the
 * response callback streams the body into the file in 2 KB chunks, reporting progress after each
 * chunk and checking a cancel flag that cancel sets. The flag belongs to the instance, so cancel
 * applies to whatever download that instance is running, and each new download call clears it.
 */
package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * Connection must open within 60 seconds, and a read may wait up to 15 minutes for data before
     * the call fails.
     */
    private final OkHttpClient client;
    private String tag = FileDownloader.class.getSimpleName();
    /**
     * Set by cancel, cleared at the start of each download, and checked after every chunk is
     * written.
     */
    private boolean cancelled = false;
    private static FileDownloader instance;

    public FileDownloader() {
        // 构造OkHttpClient对象（配置超时时间等）
        client = new OkHttpClient().newBuilder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(15 * 60 * 1000, TimeUnit.MILLISECONDS)
                .build();
    }

    // 获取单例

    public static FileDownloader getInstance() {
        // Created lazily on first call; the public constructor still allows separate instances,
        // each with its own client and cancel flag.
        if (instance == null) {
            instance = new FileDownloader();
        }

        return instance;
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param path 文件保存路径
     */

    public void download(String url, String path, String tag, DownloadListener downloadListener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Cleared before the call is queued, so a cancel issued before this download started does
        // not stop it.
        cancelled=false;

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts reach the listener as onError2 with the same
                // path and tag; the file has not been touched at this point.
                downloadListener.onError2(path,tag);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-success status closes the body and reports an error without creating
                    // or deleting the file.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        downloadListener.onError2(path, tag);
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(path);
                    // An older file at the path is replaced, never appended to.
                    if (file.exists()) {
                        file.delete();
                    }

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        // sum counts bytes written and drives the percentage passed to onProgress:
                        // after 1024 of 4096 bytes, 1024 * 1.0f / 4096 * 100 gives 25.
                        sum += len;
                        //进度
                        downloadListener.onProgress((int) (sum * 1.0f / total * 100), path, tag);
                        //是否被调用取消了
                        if(isCancelled()) {
                            // On cancel the partial file is deleted and onCancelled is reported
                            // instead of onComplete; the return still runs the finally block,
                            // which closes both streams.
                            fos.flush();
                            if(file.exists()) {
                                file.delete();
                            }
                            downloadListener.onCancelled(path, tag);
                            return;
                        }
                        fos.flush();
                    }
                    fos.flush();
                    //下载完成
                    downloadListener.onComplete(path, tag);
                } catch (Exception e) {
                    //下载异常
                    e.printStackTrace();
                    // Errors while reading or writing the body end in onError2, and any partially
                    // written file stays in place.
                    downloadListener.onError2(path,tag);
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private boolean isCancelled() {
        return cancelled;
    }

    public void cancel(){
        cancelled=true;
    }

    /**
     * Every callback runs on OkHttp's callback thread, not the caller's, so a listener that
     * updates views has to post to the main thread.
     */
    public interface DownloadListener{
        //下载进度
        void onProgress(int progress, String path, String tag);
        //下载完成
        void onComplete(String path, String tag);
        //下载异常
        void onError2(String path, String tag);
        //下载取消
        void onCancelled(String path, String tag);
    }
}
