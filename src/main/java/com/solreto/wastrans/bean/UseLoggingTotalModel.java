/*
 * Holds two running totals, time and count, both long and starting at 0; the two-argument
 * constructor sets them directly.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;

/**
 * 用户总使用数据
 */
 public class UseLoggingTotalModel implements Serializable {

    private long totalTime = 0L;
    private long totalCount = 0L;


    public UseLoggingTotalModel() {
    }

    public UseLoggingTotalModel(long totalTime, long totalCount) {
        this.totalTime = totalTime;
        this.totalCount = totalCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Builds a text form of both totals, e.g. totalTime 5 and totalCount 2 give
     * UseLoggingTotalModel{totalTime=5, totalCount=2}.
     */
    @Override
    public String toString() {
        return "UseLoggingTotalModel{" +
                "totalTime=" + totalTime +
                ", totalCount=" + totalCount +
                '}';
    }
}
