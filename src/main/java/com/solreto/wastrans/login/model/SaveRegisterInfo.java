package com.solreto.wastrans.login.model;

import java.io.Serializable;

/**
 * The registration draft. It is stored with PreferenceUtils.putObject under "saveLocalRegister",
 * so it must stay Serializable. localAvatar is a local file path, not a URL.
 */
public class SaveRegisterInfo implements Serializable {

    private String lastName;
    private String localAvatar;
    private String surName;

    public String getLastName() {
        return lastName;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public String getSurName() {
        return surName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }
}
