/*
 * Builds a GET request by folding the params map into the URL's query string and then handing
 * everything to GetRequest.
 */
package com.solreto.wastrans.login.okhttp.builder;

import android.net.Uri;

import com.solreto.wastrans.login.okhttp.request.GetRequest;
import com.solreto.wastrans.login.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            url = builder.build().toString();
        }
        // GetRequest still receives the params map, even though they are already in the URL.
        return new GetRequest(url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map params) {
        // Replaces the whole map, discarding any pairs added earlier with addParams.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, val);
        return this;
    }
}
