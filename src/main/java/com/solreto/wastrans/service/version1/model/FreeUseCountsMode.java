/*
 * Holds per-feature usage counters and the upload and time limits, as a Serializable bean. Each
 * feature has a CountsMode with a count, a total and a device serial. The long fields default to
 * 0, and the CountsMode references default to null until set.
 */
package com.solreto.wastrans.service.version1.model;

import java.io.Serializable;

/**
 * 用户保存使用次数实体类
 */

public class FreeUseCountsMode implements Serializable {

    /**
     * Each CountsMode is a non-static inner class, so it can be created only through an existing
     * FreeUseCountsMode instance.
     */
    private CountsMode translationHeadphones;
    private CountsMode dialogueTranslation;
    private CountsMode ocr;
    /**
     * Nothing here relates this period to defaultUploadCounts or checks either value, so enforcing
     * a limit is left to the caller.
     */
    private long defaultUploadTimePeriod;//默认上传时间
    private long defaultUploadCounts;//默认上传时间内上次次数
    private long freeTalkModeMaxTime;//免费会话模式的最大时间
    private long touchModeMaxTime;

    public long getDefaultUploadCounts() {
        return defaultUploadCounts;
    }

    public long getDefaultUploadTimePeriod() {
        return defaultUploadTimePeriod;
    }

    public CountsMode getDialogueTranslation() {
        return dialogueTranslation;
    }

    public long getFreeTalkModeMaxTime() {
        return freeTalkModeMaxTime;
    }

    public CountsMode getOcr() {
        return ocr;
    }

    public long getTouchModeMaxTime() {
        return touchModeMaxTime;
    }

    public CountsMode getTranslationHeadphones() {
        return translationHeadphones;
    }

    public void setDefaultUploadCounts(long defaultUploadCounts) {
        this.defaultUploadCounts = defaultUploadCounts;
    }

    public void setDefaultUploadTimePeriod(long defaultUploadTimePeriod) {
        this.defaultUploadTimePeriod = defaultUploadTimePeriod;
    }

    public void setDialogueTranslation(CountsMode dialogueTranslation) {
        this.dialogueTranslation = dialogueTranslation;
    }

    public void setFreeTalkModeMaxTime(long freeTalkModeMaxTime) {
        this.freeTalkModeMaxTime = freeTalkModeMaxTime;
    }

    public void setOcr(CountsMode ocr) {
        this.ocr = ocr;
    }

    public void setTouchModeMaxTime(long touchModeMaxTime) {
        this.touchModeMaxTime = touchModeMaxTime;
    }

    public void setTranslationHeadphones(CountsMode translationHeadphones) {
        this.translationHeadphones = translationHeadphones;
    }

    /**
     * As an inner class, each instance holds a hidden reference to its enclosing
     * FreeUseCountsMode, so Java serialization of a CountsMode also writes that outer object.
     */
    public class CountsMode implements Serializable {
        private int counts;
        private String deviceSerial;

        public int getCounts() {
            return counts;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        /**
         * This returns totalCounts, which is declared at the end of the class. Java allows a field
         * to be used in methods written above its declaration.
         */
        public int getTotalCounts() {
            return totalCounts;
        }

        /**
         * counts and totalCounts are set independently, and nothing keeps counts at or below
         * totalCounts.
         */
        public void setCounts(int counts) {
            this.counts = counts;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setTotalCounts(int totalCounts) {
            this.totalCounts = totalCounts;
        }

        private int totalCounts;
    }
}
