/*
 * Holds one LimitedUseDTO per identifier: account, deviceSerial and serialNum. Each entry is set
 * and read independently through plain accessors, and any of them stays null if never filled.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

public class UploadUseLoggingResultMode implements Serializable {

    private LimitedUseDTO account;
    private LimitedUseDTO deviceSerial;
    private LimitedUseDTO serialNum;

    public LimitedUseDTO getAccount() {
        return account;
    }

    public LimitedUseDTO getDeviceSerial() {
        return deviceSerial;
    }

    public LimitedUseDTO getSerialNum() {
        return serialNum;
    }

    public void setAccount(LimitedUseDTO account) {
        this.account = account;
    }

    public void setDeviceSerial(LimitedUseDTO deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setSerialNum(LimitedUseDTO serialNum) {
        this.serialNum = serialNum;
    }

    /**
     * Static and Serializable so entries can be built on their own and serialized with the
     * enclosing object without NotSerializableException.
     */
    public static class LimitedUseDTO  implements Serializable{

        /**
         * counts, intervalTime and maxCounts are long and read 0 when unset; this class compares
         * nothing itself, so it never checks counts against maxCounts.
         */
        private long counts;
        private long intervalTime;
        private int status;
        private String keys;
        private long maxCounts;

        public long getCounts() {
            return counts;
        }

        public long getIntervalTime() {
            return intervalTime;
        }

        public String getKeys() {
            return keys;
        }

        public long getMaxCounts() {
            return maxCounts;
        }

        public int getStatus() {
            return status;
        }

        public void setCounts(long counts) {
            this.counts = counts;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setKeys(String keys) {
            this.keys = keys;
        }

        public void setMaxCounts(long maxCounts) {
            this.maxCounts = maxCounts;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
