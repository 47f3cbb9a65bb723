/*
 * Callback that deserializes the response body straight into an ArrayList of the Type given to the
 * constructor, with no wrapping model. Both the error path and the parse path send an empty
 * message to the handler field. The handler then calls stopRefresh, whose body is empty in this
 * class. validateReponse accepts every status.
 */
package com.solreto.wastrans.core.callback;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import app.common.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class JsonListNoModelCallBack extends com.solreto.wastrans.login.okhttp.callback.Callback<ArrayList> {

    private Type type = null;

    public JsonListNoModelCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The refresh-stop message is sent before the exception is logged.
        handler.sendEmptyMessage(1);
        e.printStackTrace();
    }

    @Override
    public void onResponse(ArrayList m, int id) {

    }

    @Override
    public ArrayList parseNetworkResponse(Response response, int arg1)
            throws Exception {
        // The message is sent before the body is read, so the signal goes out whether or not
        // parsing succeeds.
        handler.sendEmptyMessage(1);
        try {
            String string = response.body().string();
            Logger.logWarning(string);
            // Gson yields null for an empty body, and that null is returned unchanged.
            ArrayList result = new Gson().
                            fromJson(string,type);
            return result;

        } catch (IOException e) {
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

    private void stopRefresh() {

    }

    /**
     * The Handler() constructor binds to the Looper of the thread that creates this callback. That
     * thread must therefore have a Looper, such as the main thread, or construction throws.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message's what value of 1 is not checked, so any message triggers stopRefresh.
            stopRefresh();
            super.handleMessage(msg);
        }
    };


}
