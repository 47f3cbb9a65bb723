package com.solreto.wastrans.login.user.model;

import java.io.Serializable;

/**
 * One app language: code is the locale code such as "zh_CN" or "en_US", and lang its name as
 * given in the list JSON.
 */
public class LanguageModel implements Serializable {

    private String code;
    private String lang;

    public String getCode() {
        return code;
    }

    public String getLang() {
        return lang;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
