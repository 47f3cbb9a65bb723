/*
 * Leaf of the text tree below WordsBean: each symbol keeps its own text string, a bounding box and
 * a property, with no further list beneath it. Fields start null, and the accessors store and
 * return them unchanged.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;

public class SymbolsBean implements Serializable {

    private BoundingBoxBeanXXX boundingBox;
    private String text;
    private PropertyBeanXXXX property;

    public BoundingBoxBeanXXX getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBoxBeanXXX boundingBox) {
        this.boundingBox = boundingBox;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PropertyBeanXXXX getProperty() {
        return property;
    }

    public void setProperty(PropertyBeanXXXX property) {
        this.property = property;
    }
}
