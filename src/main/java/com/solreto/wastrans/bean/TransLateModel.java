package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * One translation record: the recognized text, its translation and the language pair. TransDao
 * saves and reads it in table_trans, where left and offline are stored as 0 or 1, fromLang and
 * toLang as Gson JSON, and createTime in milliseconds. headset, playing and reverse are not
 * stored, so a model read back from the database has them false.
 */
public class TransLateModel implements Serializable {

    private String content;
    private long createTime;
    private TranslateLanModel fromLang;
    private boolean headset;
    private boolean left;
    private int mode;
    private boolean offline;
    private boolean playing;
    private boolean reverse;
    private TranslateLanModel toLang;
    private String transContent;
    private String uid;
    private String uuid;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public TranslateLanModel getFromLang() {
        return fromLang;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Same value as isPlaying; it gives Kotlin the "playing" property next to "isPlaying".
     */
    public boolean getPlaying() {
        return playing;
    }

    public TranslateLanModel getToLang() {
        return toLang;
    }

    public String getTransContent() {
        return transContent;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isHeadset() {
        return headset;
    }

    public boolean isLeft() {
        return left;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFromLang(TranslateLanModel fromLang) {
        this.fromLang = fromLang;
    }

    public void setHeadset(boolean headset) {
        this.headset = headset;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setToLang(TranslateLanModel toLang) {
        this.toLang = toLang;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
