package com.solreto.wastrans.baidu.recog;

/**
 * What one recognition event carries: the texts, or the error code and its description.
 */
public class RecogResult {
    public final String[] resultsRecognition;
    public final int error;
    public final String desc;

    public RecogResult(String[] resultsRecognition, int error, String desc) {
        this.resultsRecognition = resultsRecognition;
        this.error = error;
        this.desc = desc;
    }
}
