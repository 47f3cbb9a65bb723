/*
 * Carries the outcome of a Google Play Billing attempt as an int status, a message and the Play
 * Billing Purchase object. It is a plain holder: each setter stores its value and each getter
 * returns it.
 */
package com.solreto.wastrans.service.pay.google;

import com.android.billingclient.api.Purchase;

public class GooglePayResult {
    /**
     * The int defaults to 0 until set. The meaning of each status value is set by the code that
     * fills it in.
     */
    private int status;

    private String msg;

    private Purchase purchase;


    public String getMsg() {
        return msg;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
