/*
 * The level of the text tree between BlocksBean and WordsBean: it keeps a bounding box, a property
 * and the list of WordsBean. Each getter and setter stores or returns the reference unchanged, and
 * each field is null until set.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class ParagraphsBean implements Serializable {
    private BoundingBoxBeanX boundingBox;
    private PropertyBeanXX property;
    private List<WordsBean> words;

    public BoundingBoxBeanX getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBoxBeanX boundingBox) {
        this.boundingBox = boundingBox;
    }

    public PropertyBeanXX getProperty() {
        return property;
    }

    public void setProperty(PropertyBeanXX property) {
        this.property = property;
    }

    public List<WordsBean> getWords() {
        return words;
    }

    public void setWords(List<WordsBean> words) {
        this.words = words;
    }

}
