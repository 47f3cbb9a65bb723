/*
 * Builds a POST whose body depends on files. With none, it is a URL-encoded form of params.
 * Otherwise it is a multipart form with each param as a text part, followed by each file as a
 * binary part.
 */
package com.solreto.wastrans.login.okhttp.request;

import com.solreto.wastrans.login.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends OkHttpRequest {
    private final List<PostFormBuilder.FileInput> files;

    public PostFormRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                           List<PostFormBuilder.FileInput> files, int id) {
        super(url, tag, params, headers, id);
        this.files = files;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A null or empty list counts as no files, and null params give an empty form; values
        // become text with String.valueOf.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        for (PostFormBuilder.FileInput f : files) {
            // Example: params {name=a} and one file under key "img" give a text part "name", then
            // a part "img" carrying f.filename and typed application/octet-stream.
            multipart.addFormDataPart(f.key, f.filename,
                    RequestBody.create(f.file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
