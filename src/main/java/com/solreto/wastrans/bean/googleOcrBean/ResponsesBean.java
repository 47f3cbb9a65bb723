/*
 * Top of the shown tree: it holds one FullTextAnnotationBean, which leads on to pages, blocks,
 * paragraphs, words and symbols, plus a separate list of TextAnnotationsBean. Both fields are null
 * until their setters run.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class ResponsesBean implements Serializable {

    private FullTextAnnotationBean fullTextAnnotation;
    private List<TextAnnotationsBean> textAnnotations;

    public FullTextAnnotationBean getFullTextAnnotation() {
        return fullTextAnnotation;
    }

    public void setFullTextAnnotation(FullTextAnnotationBean fullTextAnnotation) {
        this.fullTextAnnotation = fullTextAnnotation;
    }

    public List<TextAnnotationsBean> getTextAnnotations() {
        return textAnnotations;
    }

    public void setTextAnnotations(List<TextAnnotationsBean> textAnnotations) {
        this.textAnnotations = textAnnotations;
    }

}
