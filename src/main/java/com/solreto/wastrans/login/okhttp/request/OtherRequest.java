/*
 * Builds a request with a method given as a string; the body is the explicit one if given, else a
 * UTF-8 text/plain body made from content, else none.
 */
package com.solreto.wastrans.login.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A request of any other method (HEAD, PUT, DELETE, PATCH) with an optional body or text. */
public class OtherRequest extends OkHttpRequest {
    private final RequestBody requestBody;
    private final String method;
    private final String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, Object> params, Map<String, Object> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (requestBody != null || content == null) return requestBody;
        return RequestBody.create(content, MediaType.parse("text/plain;charset=utf-8"));
    }

    @Override
    protected Request buildRequest(RequestBody body) {
        // OkHttp's method() rejects a null body for POST, PUT and PATCH and any body for GET and
        // HEAD, so method and body must be passed to match.
        return builder.method(method, body).build();
    }
}
