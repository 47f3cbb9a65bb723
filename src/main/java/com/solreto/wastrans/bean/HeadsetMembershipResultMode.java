/*
 * Pairs an int status with a serialNumInfo record of type TimeLengthMode.TimeLengthDTO; the record
 * stays null until it is set.
 */
package com.solreto.wastrans.bean;

public class HeadsetMembershipResultMode {

    private TimeLengthMode.TimeLengthDTO serialNumInfo;
    private int status;

    public TimeLengthMode.TimeLengthDTO getSerialNumInfo() {
        return serialNumInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setSerialNumInfo(TimeLengthMode.TimeLengthDTO serialNumInfo) {
        this.serialNumInfo = serialNumInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
