package com.solreto.wastrans.bean;

public class SolretoDeviceAuthMode {

    int status;
    private TimeLengthMode timeLength;

    /**
     * The accessor names say serialNumInfo but read and write the timeLength field. Field-based
     * and accessor-based mapping therefore see different names.
     */
    public TimeLengthMode getSerialNumInfo() {
        return timeLength;
    }

    public int getStatus() {
        return status;
    }

    public void setSerialNumInfo(TimeLengthMode timeLength) {
        this.timeLength = timeLength;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
