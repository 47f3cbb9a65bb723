package com.solreto.wastrans.bean;

/**
 * One Microsoft speech account of the key provider's JSON list; id matches the engine config's
 * microUrl.
 */
public class MicrosoftConfigBean {

    private int id;
    private String key;
    private String region;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }
}
