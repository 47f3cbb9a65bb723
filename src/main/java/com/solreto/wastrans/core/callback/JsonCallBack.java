/*
 * Callback that reads the whole HTTP response body as text, logs it with the status code, and
 * deserializes it with Gson into the Type given to the constructor, returned as a BaseModel.
 * validateReponse accepts every response, so error statuses are parsed too. onResponse is empty
 * here, so subclasses supply the handling.
 */
package com.solreto.wastrans.core.callback;

import com.google.gson.Gson;
import com.solreto.wastrans.core.model.BaseModel;
import com.solreto.wastrans.login.okhttp.callback.Callback;
import app.common.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class JsonCallBack extends Callback<BaseModel> {

    private Type type = null;

    public JsonCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(BaseModel response, int id) {

    }

    @Override
    public BaseModel parseNetworkResponse(Response response, int arg1)
            throws Exception {
        try {
            // The body can be read only once, so all later work uses this string.
            String string = response.body().string();
            Logger.logVerbose(string + "    " + response.code());
            // Gson yields null for an empty body, so callers must handle a null result.
            BaseModel result = new Gson().fromJson(string,type);
            if (result != null) {
                return result;
            } else {
                return null;
            }
        } catch (IOException e) {
            // A read failure is logged and turned into a null result instead of an error.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return true;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
    }

}
