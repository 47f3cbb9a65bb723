/*
 * Plain serializable holder for one block: a bounding box, a block type string, a property, and
 * the list of ParagraphsBean it contains. PagesBean lists these blocks, and each paragraph in turn
 * lists WordsBean entries. Every field is null until its setter runs, and each getter returns the
 * stored reference unchanged.
 */
package com.solreto.wastrans.bean.googleOcrBean;

import java.io.Serializable;
import java.util.List;

public class BlocksBean implements Serializable {

    private BoundingBoxBean boundingBox;
    private String blockType;
    private PropertyBeanX property;
    private List<ParagraphsBean> paragraphs;

    public BoundingBoxBean getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(BoundingBoxBean boundingBox) {
        this.boundingBox = boundingBox;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public PropertyBeanX getProperty() {
        return property;
    }

    public void setProperty(PropertyBeanX property) {
        this.property = property;
    }

    public List<ParagraphsBean> getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List<ParagraphsBean> paragraphs) {
        this.paragraphs = paragraphs;
    }

}
