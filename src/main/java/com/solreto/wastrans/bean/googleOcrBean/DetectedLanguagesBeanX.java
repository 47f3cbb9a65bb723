/*
 * Same two fields as DetectedLanguagesBean, a language code string and a float confidence that
 * reads 0.0 until set, with plain accessors and Java serialization support.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;

public class DetectedLanguagesBeanX implements Serializable {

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
