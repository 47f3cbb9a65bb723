/*
 * Holds usage-limit settings whose defaults stand for unset values until a setter changes them.
 */
package com.solreto.wastrans.bean;

public class LimitUseBean {

    /**
     * Starts at -1, as isLimitUseType does, so a caller can tell an unset value from 0.
     */
    private long limitUseMaxTime = -1;

    private int isLimitUseType = -1;

    /**
     * Defaults to 5 rather than 0 when never set; currentDisEnable starts false.
     */
    private long maxCounts = 5;

    private boolean currentDisEnable = false;

    public int getIsLimitUseType() {
        return isLimitUseType;
    }

    public long getLimitUseMaxTime() {
        return limitUseMaxTime;
    }

    public long getMaxCounts() {
        return maxCounts;
    }

    public boolean isCurrentDisEnable() {
        return currentDisEnable;
    }

    public void setCurrentDisEnable(boolean currentDisEnable) {
        this.currentDisEnable = currentDisEnable;
    }

    public void setIsLimitUseType(int isLimitUseType) {
        this.isLimitUseType = isLimitUseType;
    }

    public void setLimitUseMaxTime(long limitUseMaxTime) {
        this.limitUseMaxTime = limitUseMaxTime;
    }

    public void setMaxCounts(long maxCounts) {
        this.maxCounts = maxCounts;
    }
}
