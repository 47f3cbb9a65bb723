/*
 * Builds a multipart POST. Form fields come from params, and file parts build up through files and
 * addFile. build passes both, along with the URL, tag, headers and id, to PostFormRequest.
 */
package com.solreto.wastrans.login.okhttp.builder;

import com.solreto.wastrans.login.okhttp.request.PostFormRequest;
import com.solreto.wastrans.login.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    /** One multipart file part: form field key, file name, file. */
    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    /**
     * Parts build up across every files and addFile call in call order, and nothing here clears
     * them.
     */
    private final List<FileInput> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files, id).build();
    }

    /** Each File of the list goes as a part named "file". */
    public PostFormBuilder files(List list) {
        // A null list adds nothing. Each element is cast to File, so any other element type throws
        // ClassCastException.
        if (list != null) {
            for (Object f : list) {
                File file = (File) f;
                // The part's file name comes from File.getName, so /sdcard/a/img.jpg is sent as
                // "img.jpg".
                files.add(new FileInput("file", file.getName(), file));
            }
        }
        return this;
    }

    /**
     * Unlike files, this sets both the form field name and the file name sent for the part.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public PostFormBuilder params(Map params) {
        // Replaces the whole map, discarding any pairs added earlier with addParams.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, val);
        return this;
    }
}
