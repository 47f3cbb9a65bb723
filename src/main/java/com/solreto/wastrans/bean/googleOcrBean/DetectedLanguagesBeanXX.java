/*
 * Another holder of a language code string and a float confidence, the same shape as
 * DetectedLanguagesBean and DetectedLanguagesBeanX; unset, the code is null and the confidence
 * 0.0.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;

public class DetectedLanguagesBeanXX implements Serializable {

    private String languageCode;
    private float confidence;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }
}
