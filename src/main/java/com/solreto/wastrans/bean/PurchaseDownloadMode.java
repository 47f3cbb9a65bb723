/*
 * Describes a download entitlement: account balance, an end time, a status, one ConfigInfoBean and
 * a list of ResourceInfoBean entries, each giving a URL and two sizes. The outer class and both
 * nested classes are Serializable, so the whole object can be written with Java serialization,
 * provided the list implementation is also Serializable.
 */
package com.solreto.wastrans.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseDownloadMode implements Serializable {

    private double accountBalance;
    private ConfigInfoBean configInfo;
    /**
     * endTime is a raw long; no unit or time zone is applied here.
     */
    private long endTime;
    private List<ResourceInfoBean> resourceInfo;
    private int status;

    public double getAccountBalance() {
        return accountBalance;
    }

    public ConfigInfoBean getConfigInfo() {
        return configInfo;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this object.
     */
    public List<PurchaseDownloadMode.ResourceInfoBean> getResourceInfo() {
        return resourceInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setConfigInfo(ConfigInfoBean configInfo) {
        this.configInfo = configInfo;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResourceInfo(List<PurchaseDownloadMode.ResourceInfoBean> resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A single configuration download: a url plus the sizes before and after decompression.
     */
    public static class ConfigInfoBean implements Serializable {

        /**
         * Two sizes are kept, size and afterDecompressionSize, for the data before and after
         * decompression; nothing here checks one against the other.
         */
        private long afterDecompressionSize;
        private long size;
        private String url;

        public long getAfterDecompressionSize() {
            return afterDecompressionSize;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setAfterDecompressionSize(long afterDecompressionSize) {
            this.afterDecompressionSize = afterDecompressionSize;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ResourceInfoBean implements Serializable {

        private long afterDecompressionSize;
        /**
         * code tells the entries of resourceInfo apart; duplicate codes are not rejected here.
         */
        private int code;
        private long size;
        private String url;

        public long getAfterDecompressionSize() {
            return afterDecompressionSize;
        }

        public int getCode() {
            return code;
        }

        public long getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public void setAfterDecompressionSize(long afterDecompressionSize) {
            this.afterDecompressionSize = afterDecompressionSize;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
