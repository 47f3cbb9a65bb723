/*
 * Describes one page: a property, an integer width and height that read 0 until set, and the list
 * of BlocksBean on the page, which continues down through paragraphs, words and symbols.
 * FullTextAnnotationBean holds a list of these pages.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class PagesBean implements Serializable {

    private PropertyBean property;
    private int width;
    private int height;
    private List<BlocksBean> blocks;

    public PropertyBean getProperty() {
        return property;
    }

    public void setProperty(PropertyBean property) {
        this.property = property;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<BlocksBean> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<BlocksBean> blocks) {
        this.blocks = blocks;
    }

}
