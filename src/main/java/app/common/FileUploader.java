package app.common;

import com.solreto.wastrans.login.okhttp.callback.Callback;
import com.solreto.wastrans.utils.UpLoadUtils;

import java.io.File;

/**
 * UpLoadUtils.postFile under the name the profile screens use.
 */
public class FileUploader extends UpLoadUtils {
    public void uploadFile(File file, String uid, int fileType, int moduleType, Callback callback) {
        postFile(file, uid, fileType, moduleType, callback);
    }
}
