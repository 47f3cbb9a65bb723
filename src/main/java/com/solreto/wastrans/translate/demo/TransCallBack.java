package com.solreto.wastrans.translate.demo;

/** Receives a translation, or null when there is none. */
public interface TransCallBack {
    void onSuccess(String result);
}
