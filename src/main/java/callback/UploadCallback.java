package callback;

import com.solreto.wastrans.login.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * Reply of a file upload: the body text, handed to onResponse as an Object.
 */
public abstract class UploadCallback extends Callback<Object> {
    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
