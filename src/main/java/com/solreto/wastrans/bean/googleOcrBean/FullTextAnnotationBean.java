/*
 * Pairs a text string with a list of PagesBean; ResponsesBean holds one of these, and both fields
 * stay null until their setters run.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class FullTextAnnotationBean implements Serializable {

    private String text;
    private List<PagesBean> pages;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

}
