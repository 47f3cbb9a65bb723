package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The login payload. It is stored with PreferenceUtils.putObject under "askLoginModel" in
 * "askSpName", so it must stay Serializable. uid is an int; callers that need text append "" or
 * call toString on it.
 */
public class LoginModel implements Serializable {

    private String token;
    private int uid;

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
