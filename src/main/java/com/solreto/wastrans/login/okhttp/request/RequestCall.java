/*
 * Runs an OkHttpRequest asynchronously. buildCall turns it into an OkHttp Call on the shared
 * client, execute enqueues that call and maps each outcome onto the Callback, and cancel stops it.
 * The Call is kept in a field, so cancel has an effect only after buildCall or execute has run.
 */
package com.solreto.wastrans.login.okhttp.request;

import com.solreto.wastrans.login.okhttp.OkHttpUtils;
import com.solreto.wastrans.login.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one built request on the shared client. Parsing happens on OkHttp's thread; onBefore,
 * onResponse, onError and onAfter are delivered on the main thread.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall(Callback callback) {
        Request request = okHttpRequest.generateRequest(callback);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(Callback callback) {
        // A null callback falls back to CALLBACK_DEFAULT, which parses to null and ignores every
        // result.
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        final int id = okHttpRequest.getId();
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        buildCall(cb);
        final Request request = call.request();
        utils.getDelivery().execute(() -> cb.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(cb, c, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A call cancelled while its response was arriving is reported as an error
                    // rather than parsed.
                    if (c.isCanceled()) {
                        deliverError(cb, c, new IOException("Canceled!"), id);
                        return;
                    }
                    // Example: with the default check, a 404 reply becomes an IOException whose
                    // message ends in 404 and goes to onError.
                    if (!cb.validateReponse(response, id)) {
                        deliverError(cb, c, new IOException("request failed , reponse's code is : " + response.code()), id);
                        return;
                    }
                    // Parsing stays on OkHttp's thread and only the parsed object crosses to the
                    // delivery executor, because the body is closed in finally before onResponse
                    // runs.
                    final Object o = cb.parseNetworkResponse(response, id);
                    utils.getDelivery().execute(() -> {
                        cb.onResponse(o, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    deliverError(cb, c, e, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private static void deliverError(final Callback cb, final Call c, final Exception e, final int id) {
        OkHttpUtils.getInstance().getDelivery().execute(() -> {
            cb.onError(c, e, id);
            cb.onAfter(id);
        });
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
