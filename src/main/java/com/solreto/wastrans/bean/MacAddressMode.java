package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The serial check response. result 1 means the serial passed the check; any other value,
 * including the default 0, means it did not.
 */
public class MacAddressMode implements Serializable {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
