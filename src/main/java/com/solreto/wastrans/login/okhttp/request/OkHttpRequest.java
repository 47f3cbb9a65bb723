/*
 * Base for one HTTP request. The constructor fills the shared Request.Builder with url, tag and
 * headers, and subclasses supply the body and finish the builder with their method.
 * generateRequest calls buildRequestBody, then buildRequest, and build() wraps this object in a
 * RequestCall that runs it.
 */
package com.solreto.wastrans.login.okhttp.request;

import com.solreto.wastrans.login.okhttp.callback.Callback;
import com.solreto.wastrans.login.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, Object> params;
    protected Map<String, Object> headers;
    protected int id;
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                // header() replaces any earlier value of the same name, and values are turned into
                // text, so a null value is sent as "null".
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback callback) {
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
