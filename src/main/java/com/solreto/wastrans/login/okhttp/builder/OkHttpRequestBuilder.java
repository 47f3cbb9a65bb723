/*
 * Base for the fluent request builders. T is the concrete builder type, so chained setters keep
 * returning that subclass. Each setter only stores its value and returns this cast to T, and build
 * is left to the subclass. The header and param maps are created lazily as LinkedHashMaps, which
 * keep insertion order.
 */
package com.solreto.wastrans.login.okhttp.builder;

import com.solreto.wastrans.login.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, Object> headers;
    protected Map<String, Object> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        // The unchecked cast holds only when a subclass names itself as T, as in GetBuilder
        // extends OkHttpRequestBuilder<GetBuilder>.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * Replaces the map and discards earlier addHeader entries; later addHeader calls put into the
     * map passed here.
     */
    public T headers(Map<String, Object> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) headers = new LinkedHashMap<>();
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
