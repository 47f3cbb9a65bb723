/*
 * Reuses the GET builder's url, tag, params, headers and id to build a HEAD request through
 * OtherRequest, passing null for both leading arguments.
 */
package com.solreto.wastrans.login.okhttp.builder;

import com.solreto.wastrans.login.okhttp.request.OtherRequest;
import com.solreto.wastrans.login.okhttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
