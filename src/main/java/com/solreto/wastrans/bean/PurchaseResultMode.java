/*
 * Holds a purchase outcome: a balance, a status that defaults to 0, and an optional
 * PurchaseDownloadMode.
 */
package com.solreto.wastrans.bean;

public class PurchaseResultMode {
    private double accountBalance;
    private int status = 0;
    private PurchaseDownloadMode offlineFileInfo;

    /**
     * The getters box the primitive fields and the setters unbox them, so passing null to
     * setAccountBalance or setStatus throws NullPointerException.
     */
    public Double getAccountBalance() {
        return accountBalance;
    }

    public PurchaseDownloadMode getOfflineFileInfo() {
        return offlineFileInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setOfflineFileInfo(PurchaseDownloadMode offlineFileInfo) {
        this.offlineFileInfo = offlineFileInfo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
