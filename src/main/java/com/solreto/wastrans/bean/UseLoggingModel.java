/*
 * Stores one usage record with typed values: createTime and useTimeLength are long and modelName
 * is int, where UploadUseLoggingModel keeps modelName and useTimeLength as String and has no
 * createTime. Copying between the two therefore needs explicit conversion, e.g. modelName 3
 * becomes "3".
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * 使用记录
 */
public class UseLoggingModel implements Serializable {

    /**
     * createTime reads 0 until setCreateTime is called; this class sets no unit for it.
     */
    private long createTime;
    private String type = "1";
    private String uid;
    private int modelName;
    private String deviceSerial;
    private String serialNum;
    private String useCounts;
    private long useTimeLength;

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getModelName() {
        return modelName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getUid() {
        return uid;
    }

    public String getUseCounts() {
        return useCounts;
    }

    public long getUseTimeLength() {
        return useTimeLength;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setModelName(int modelName) {
        this.modelName = modelName;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseCounts(String useCounts) {
        this.useCounts = useCounts;
    }

    public void setUseTimeLength(long useTimeLength) {
        this.useTimeLength = useTimeLength;
    }

}
