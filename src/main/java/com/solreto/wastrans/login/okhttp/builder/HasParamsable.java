/*
 * Lets a request builder accept parameters, either as a whole map or one pair at a time.
 */
package com.solreto.wastrans.login.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, Object> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
