/*
 * Holds one usage record in an all-String form: type, uid, model name, two serial fields, use
 * count and use time length. Because even counts and durations are strings, numeric values must be
 * converted before they are set. Every field except type starts null.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * 使用记录Model
 */
public class UploadUseLoggingModel implements Serializable {

    /**
     * type defaults to "1" and keeps that value unless setType replaces it.
     */
    private String type = "1";
    private String uid;
    private String modelName;
    private String serialNum;
    private String useCounts;
    private String deviceSerial;
    private String useTimeLength;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUseCounts() {
        return useCounts;
    }

    public String getUseTimeLength() {
        return useTimeLength;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseCounts(String useCounts) {
        this.useCounts = useCounts;
    }

    public void setUseTimeLength(String useTimeLength) {
        this.useTimeLength = useTimeLength;
    }
}
