/*
 * Callback that deserializes the response body into a BaseListModel of the Type given to the
 * constructor. It returns that model only when the response counts as a success and carries a data
 * list. In every other case it returns null. validateReponse accepts every status, so this method
 * decides success on its own.
 */
package com.solreto.wastrans.core.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solreto.wastrans.core.model.BaseListModel;
import com.solreto.wastrans.login.okhttp.callback.Callback;
import app.common.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class JsonListCallBack extends Callback<BaseListModel> {

    private Type type = null;

    public JsonListCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(BaseListModel m, int id) {

    }

    @Override
    public BaseListModel parseNetworkResponse(Response response, int arg1)
            throws Exception {
        try {
            String string = response.body().string();
            Logger.logWarning(string);
            BaseListModel result = new Gson().
                    fromJson(string, type);
            // Success means either the result flag equals 1 or the status equals 1 or 0. Any one
            // of these is enough.
            if (result.getResult() == 1 || result.getStatus() == 1 || result.getStatus() == 0) {
                ArrayList data = result.getData();
                // A success with no data list is treated like a failure, so callers get null
                // either way.
                if (data == null) {
                    return null;
                }
                return result;
            } else if(response.code() == 403) {
                Logger.logWarning("JSONCallBackLIST");
            }else {
                String msg = result.getMessage();
                if (!TextUtils.isEmpty(msg)) {

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Every path that does not return the model ends here, including a swallowed IOException.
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
