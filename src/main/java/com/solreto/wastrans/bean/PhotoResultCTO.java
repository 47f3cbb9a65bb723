/*
 * Holds one text block with its from and to codes and text, its bounding box, two ints for
 * ordering and a path string.
 */
package com.solreto.wastrans.bean;

public class PhotoResultCTO {

    /**
     * The box is kept as a single string, so whoever uses its coordinates must parse them.
     */
    private String boundingBox;
    private String fromCode;
    private String fromText;
    /**
     * seq and index are separate ints; neither is checked against the other or derived from it
     * here.
     */
    private int seq;
    private String toCode;
    private String toText;
    private int index;
    private String path;

    public String getBoundingBox() {
        return boundingBox;
    }

    public String getFromCode() {
        return fromCode;
    }

    public String getFromText() {
        return fromText;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public int getSeq() {
        return seq;
    }

    public String getToCode() {
        return toCode;
    }

    public String getToText() {
        return toText;
    }

    public void setBoundingBox(String boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setFromText(String fromText) {
        this.fromText = fromText;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }
}
