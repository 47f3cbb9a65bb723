package com.solreto.wastrans.login.model;

import java.io.Serializable;

/**
 * The email code check result. code 1 means the code was accepted. Registration shows its own
 * message for 3 and treats every other value as a wrong code.
 */
public class EmailVerifyJosn implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
