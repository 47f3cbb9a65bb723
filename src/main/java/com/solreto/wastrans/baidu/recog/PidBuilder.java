package com.solreto.wastrans.baidu.recog;

/**
 * Baidu model id (pid) from language and model: 15 cmn-Hans-CN, 16 yue-Hans-CN, 17 en-GB, then 36
 * "search" or 37 "input", e.g. 1537.
 */
public class PidBuilder {
    private String language = "cmn-Hans-CN";
    private String model = "search";

    public static PidBuilder create() {
        return new PidBuilder();
    }

    public PidBuilder language(String language) {
        this.language = language;
        return this;
    }

    public PidBuilder model(String model) {
        this.model = model;
        return this;
    }

    public int toPId() {
        int lang = "en-GB".equals(language) ? 17 : "yue-Hans-CN".equals(language) ? 16 : 15;
        return lang * 100 + ("input".equals(model) ? 37 : 36);
    }
}
