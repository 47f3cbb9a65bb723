package com.solreto.wastrans.core.model;

import java.io.Serializable;

/**
 * The common response envelope. Callers count a reply as successful when result or status is 1;
 * message carries the server's text and data the typed payload, which stays null when the reply
 * has none. tag is set on the client only, after parsing, so the view can match a reply to the
 * object the caller supplied; it is transient, so neither Gson nor serialization touches it.
 */
public class BaseModel<T> implements Serializable {

    private T data;
    private String message;
    private int result;
    private int status;
    private transient Object tag;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public Object getTag() {
        return tag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
