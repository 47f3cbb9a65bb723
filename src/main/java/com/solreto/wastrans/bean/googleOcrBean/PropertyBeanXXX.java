/*
 * Wraps a list of DetectedLanguagesBeanXXX entries and is the property type of each WordsBean; the
 * list is null until setDetectedLanguages runs.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class PropertyBeanXXX implements Serializable {

    private List<DetectedLanguagesBeanXXX> detectedLanguages;

    public List<DetectedLanguagesBeanXXX> getDetectedLanguages() {
        return detectedLanguages;
    }

    public void setDetectedLanguages(List<DetectedLanguagesBeanXXX> detectedLanguages) {
        this.detectedLanguages = detectedLanguages;
    }

}
