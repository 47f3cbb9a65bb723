/*
 * Tags one row of a sectioned list as either a header carrying text or an item carrying a
 * TransLateModel. Each constructor sets type and one payload, leaving the other payload null.
 */
package com.solreto.wastrans.bean;

public class SectionItem {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public int type;
    public String header;
    public TransLateModel item;

    public SectionItem(String header) {
        this.type = TYPE_HEADER;
        this.header = header;
    }

    public SectionItem(TransLateModel item) {
        this.type = TYPE_ITEM;
        this.item = item;
    }
}
