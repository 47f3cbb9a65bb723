/*
 * A word inside a ParagraphsBean: a bounding box, a PropertyBeanXXX that carries a list of
 * DetectedLanguagesBeanXXX, and the list of SymbolsBean that make up the word. Each accessor
 * stores or returns the reference unchanged.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class WordsBean implements Serializable {

    private BoundingBoxBeanXX boundingBox;
    private PropertyBeanXXX property;
    private List<SymbolsBean> symbols;

    public BoundingBoxBeanXX getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBoxBeanXX boundingBox) {
        this.boundingBox = boundingBox;
    }

    public PropertyBeanXXX getProperty() {
        return property;
    }

    public void setProperty(PropertyBeanXXX property) {
        this.property = property;
    }

    public List<SymbolsBean> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<SymbolsBean> symbols) {
        this.symbols = symbols;
    }

}
