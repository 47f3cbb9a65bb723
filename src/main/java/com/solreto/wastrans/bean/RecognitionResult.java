/*
 * Maps a recognition result made of an sc string and a list ws of WsBean entries. Each WsBean
 * holds five strings: boundary, label, pinyin, sc and w.
 */
package com.solreto.wastrans.bean;

import java.util.List;

public class RecognitionResult {

    private String sc;
    /**
     * Null when the input has no list; the getter returns the held list, not a copy.
     */
    private List<WsBean> ws;

    public String getSc() {
        return sc;
    }

    public List<WsBean> getWs() {
        return ws;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setWs(List<WsBean> ws) {
        this.ws = ws;
    }

    /**
     * Every field is a String, so a caller that needs a number from one of them has to parse it.
     */
    public static class WsBean {

        private String boundary;
        private String label;
        private String pinyin;
        private String sc;
        private String w;

        public String getBoundary() {
            return boundary;
        }

        public String getLabel() {
            return label;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getSc() {
            return sc;
        }

        public String getW() {
            return w;
        }

        public void setBoundary(String boundary) {
            this.boundary = boundary;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setW(String w) {
            this.w = w;
        }
    }
}
