package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The IP position response. Only data.china is read; a missing data block leaves data null. The
 * engine config response carries the same flag in ConfigEngineMode.DataBean.
 */
public class IPLocationMode implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Must stay Serializable, or serializing an IPLocationMode that holds one fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private boolean china;

        public boolean isChina() {
            return china;
        }

        public void setChina(boolean china) {
            this.china = china;
        }
    }
}
