/*
 * Streams a response body into a file at a fixed directory and name, reporting progress as it
 * goes. parseNetworkResponse hands off to saveFile, which creates the directory if it is missing
 * and copies the body in 2048-byte chunks. After each chunk it posts an inProgress call to the
 * delivery executor from OkHttpUtils. The response body, input stream and output stream are closed
 * in finally whether the copy succeeds or throws, and any error while closing is ignored.
 */
package com.solreto.wastrans.login.okhttp.callback;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File>
{
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName)
    {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception
    {
        return saveFile(response, id);
    }


    public File saveFile(Response response, final int id) throws IOException
    {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try
        {
            is = response.body().byteStream();
            final long total = response.body().contentLength();

            long sum = 0;

            File dir = new File(destFileDir);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1)
            {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local so the posted Runnable sees this chunk's running
                // count, not a value changed by later passes of the loop.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Fraction done as a float, for example 4096 bytes read of 8192 gives 0.5.
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            fos.flush();

            return file;

        }
        finally
        {
            // The body and input stream share one try, so if closing the body throws, is.close()
            // is skipped for that pass.
            try
            {
                response.body().close();
                if (is != null) is.close();
            }
            catch (IOException e)
            {
            }
            try
            {
                if (fos != null) fos.close();
            }
            catch (IOException e)
            {
            }

        }
    }
}
