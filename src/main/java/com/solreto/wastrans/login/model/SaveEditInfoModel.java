package com.solreto.wastrans.login.model;

import java.io.Serializable;

/**
 * The profile edit draft. It is stored with PreferenceUtils.putObject under "saveLocalEditInfo",
 * so it must stay Serializable. Every field stays null until its edit screen saves it.
 */
public class SaveEditInfoModel implements Serializable {

    private String introduction;
    private String language;
    private String localAvatar;
    private String location;
    private String nationality;

    public String getIntroduction() {
        return introduction;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalAvatar() {
        return localAvatar;
    }

    public String getLocation() {
        return location;
    }

    public String getNationality() {
        return nationality;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalAvatar(String localAvatar) {
        this.localAvatar = localAvatar;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
