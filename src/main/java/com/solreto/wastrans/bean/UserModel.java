package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * The user profile. It is stored with PreferenceUtils.putObject under "askUserModel" in
 * "askSpName", so it must stay Serializable. avatar and avatarUrl are kept apart and neither is
 * derived from the other. completed stays 0 until setCompleted is called.
 */
public class UserModel implements Serializable {

    private String avatar;
    private String avatarUrl;
    private int completed;
    private String selfIntro;
    private String token;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCompleted() {
        return completed;
    }

    public String getSelfIntro() {
        return selfIntro;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setSelfIntro(String selfIntro) {
        this.selfIntro = selfIntro;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
