/*
 * Pairs an int status with a TimeLengthMode that holds its own offline, online and serialNumInfo
 * entries; the fields start as 0 and null.
 */
package com.solreto.wastrans.bean;

public class SolretoDeviceAuthMode {

    int status;
    private TimeLengthMode serialNumInfo;

    public TimeLengthMode getSerialNumInfo() {
        return serialNumInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setSerialNumInfo(TimeLengthMode serialNumInfo) {
        this.serialNumInfo = serialNumInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
