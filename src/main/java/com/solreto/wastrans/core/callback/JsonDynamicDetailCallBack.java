/*
 * Works like the plain JSON callback: it reads the body, logs it at warning level with the status
 * code, and uses Gson to deserialize it into the Type given to the constructor. validateReponse
 * returns true for every status. It also adds a helper that escapes backslashes in a string.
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

public abstract class JsonDynamicDetailCallBack extends Callback<BaseModel> {

    private Type type = null;

    public JsonDynamicDetailCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(BaseModel m, int id) {

    }

    @Override
    public BaseModel parseNetworkResponse(Response response, int arg1)
            throws Exception {
        try {
            String string = response.body().string();
            Logger.logWarning(string + "    " + response.code());
            // Gson returns null for an empty body, and that null is passed on as the result.
            BaseModel result = new Gson().fromJson(string,type);
            if (result != null) {
                return result;
            } else {
                return null;
            }
        } catch (IOException e) {
            // An IOException while reading is only logged, and the method then returns null.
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

    /**
     * Doubles every backslash and copies all other characters unchanged. For example, the three
     * characters a\b become the four characters a\\b. parseNetworkResponse does not call it.
     */
    public String getDecodeJSONStr(String initStr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < initStr.length(); i++) {
            char c = initStr.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
