package com.solreto.wastrans.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The list response envelope: the same result, status and message as BaseModel, with data as a
 * JSON array. getData returns the stored list itself, not a copy, and it is null until set or
 * parsed.
 */
public class BaseListModel<T> implements Serializable {

    private ArrayList<T> data;
    private String message;
    private int result;
    private int status;

    public ArrayList<T> getData() {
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

    public void setData(ArrayList<T> data) {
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
}
