/*
 * Maps one page of purchase history: paging numbers, a total count, a message and a list of
 * PurchaseHistoryDTO records. The paging fields are stored as received, and nothing here checks
 * that counts, pageNum, pageSize and the list length agree.
 */
package com.solreto.wastrans.bean;

import java.util.List;

public class PurchaseHistoryMode {

    private int counts;
    private String message;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    /**
     * Null when the input has no list, so callers must check for null before iterating.
     */
    private List<PurchaseHistoryDTO> filelist;

    public int getCounts() {
        return counts;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<PurchaseHistoryDTO> getFilelist() {
        return filelist;
    }

    public String getMessage() {
        return message;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setFilelist(List<PurchaseHistoryDTO> filelist) {
        this.filelist = filelist;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * One purchase record. amount is a double paired with a unit string, so the amount alone does
     * not say what it counts.
     */
    public static class PurchaseHistoryDTO {

        private double amount;
        /**
         * createTime is a raw long; no unit is applied here.
         */
        private long createTime;
        private int id;
        private String setmealName;
        private String sn;
        private String unit;
        /**
         * userTopUpType is an int code whose values this class does not check.
         */
        private int userTopUpType;

        public double getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getSetmealName() {
            return setmealName;
        }

        public String getSn() {
            return sn;
        }

        public String getUnit() {
            return unit;
        }

        public int getUserTopUpType() {
            return userTopUpType;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSetmealName(String setmealName) {
            this.setmealName = setmealName;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUserTopUpType(int userTopUpType) {
            this.userTopUpType = userTopUpType;
        }
    }
}
