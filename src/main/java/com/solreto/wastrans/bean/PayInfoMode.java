/*
 * Holds a payinfo string and a message string, both null until set; this class does no parsing or
 * checking.
 */
package com.solreto.wastrans.bean;

public class PayInfoMode {

    private String payinfo;
    private String message;

    public String getMessage() {
        return message;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }
}
