/*
 * Holds a language code string with a float confidence, each behind a plain getter and setter;
 * unset, the code reads null and the confidence 0.0.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;

public class DetectedLanguagesBean implements Serializable {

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
