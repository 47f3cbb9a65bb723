/*
 * Groups three TimeLengthDTO records under the names offline, serialNumInfo and online, each
 * reached through plain getters and setters. Every record carries an end time, a key, a status and
 * three flags kept as int rather than boolean. Any slot left unset stays null, so readers must
 * check each one before use.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

public class TimeLengthMode implements Serializable {

    private TimeLengthDTO offline;
    private TimeLengthDTO serialNumInfo;
    private TimeLengthDTO online;

    public TimeLengthDTO getOffline() {
        return offline;
    }

    public TimeLengthDTO getOnline() {
        return online;
    }

    public TimeLengthDTO getSerialNumInfo() {
        return serialNumInfo;
    }

    public void setOffline(TimeLengthDTO offline) {
        this.offline = offline;
    }

    public void setOnline(TimeLengthDTO online) {
        this.online = online;
    }

    public void setSerialNumInfo(TimeLengthDTO serialNumInfo) {
        this.serialNumInfo = serialNumInfo;
    }

    /**
     * Declared static so it can be created without an outer TimeLengthMode, and Serializable
     * because serializing a TimeLengthMode with a non-null slot would otherwise throw
     * NotSerializableException.
     */
    public static class TimeLengthDTO  implements Serializable{

        private long endTime;
        /**
         * isBind, isDisplay and isLifetime are int, so unset values read as 0 rather than false.
         */
        private int isBind;
        private int isDisplay;
        private int isLifetime;
        private String key;
        private int status;

        public long getEndTime() {
            return endTime;
        }

        public int getIsBind() {
            return isBind;
        }

        public int getIsDisplay() {
            return isDisplay;
        }

        public int getIsLifetime() {
            return isLifetime;
        }

        public String getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIsBind(int isBind) {
            this.isBind = isBind;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
        }

        public void setIsLifetime(int isLifetime) {
            this.isLifetime = isLifetime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
