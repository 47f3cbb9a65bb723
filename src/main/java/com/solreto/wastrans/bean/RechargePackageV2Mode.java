/*
 * Splits recharge packages into an online list and an offline list, plus an isDisplay int, and
 * uses one RechargePackage type for both lists. RechargePackage carries the same fields as
 * RechargePackageMode.SetmeallistBean plus a subtitle, keeps currencyDenomination as a String, and
 * builds a one-line summary in toString.
 */
package com.solreto.wastrans.bean;

import java.util.List;

public class RechargePackageV2Mode {

    /**
     * isDisplay is an int that defaults to 0 when absent; this class does not interpret it.
     */
    private int isDisplay;
    /**
     * Either list is null when its key is missing, so check for null before iterating.
     */
    private List<RechargePackage> offline;
    private List<RechargePackage> online;

    public int getIsDisplay() {
        return isDisplay;
    }

    public List<RechargePackage> getOffline() {
        return offline;
    }

    public List<RechargePackage> getOnline() {
        return online;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setOffline(List<RechargePackage> offline) {
        this.offline = offline;
    }

    public void setOnline(List<RechargePackage> online) {
        this.online = online;
    }

    public static class RechargePackage {

        private double cnyPrice;
        /**
         * A String here but an int in SetmeallistBean, so values cannot move between the two types
         * without conversion.
         */
        private String currencyDenomination;
        private String googleProductId;
        private double hkdPrice;
        private int id;
        private String name;
        private double price;
        private double setmealPrice;
        /**
         * The only field with no counterpart in SetmeallistBean.
         */
        private String subtitle;
        private String symbol;
        private String unit;

        public double getCnyPrice() {
            return cnyPrice;
        }

        public String getCurrencyDenomination() {
            return currencyDenomination;
        }

        public String getGoogleProductId() {
            return googleProductId;
        }

        public double getHkdPrice() {
            return hkdPrice;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getSetmealPrice() {
            return setmealPrice;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUnit() {
            return unit;
        }

        public void setCnyPrice(double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setCurrencyDenomination(String currencyDenomination) {
            this.currencyDenomination = currencyDenomination;
        }

        public void setGoogleProductId(String googleProductId) {
            this.googleProductId = googleProductId;
        }

        public void setHkdPrice(double hkdPrice) {
            this.hkdPrice = hkdPrice;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSetmealPrice(double setmealPrice) {
            this.setmealPrice = setmealPrice;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Prints every field except subtitle, in a fixed order, with strings quoted and null
         * fields shown as null. For example, id 7, name "Basic" and price 9.9 give text that
         * begins RechargePackage{id=7, name='Basic', currencyDenomination='...', price=9.9.
         */
        @Override
        public String toString() {
            return "RechargePackage{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", currencyDenomination='" + currencyDenomination + '\'' +
                    ", price=" + price +
                    ", setmealPrice=" + setmealPrice +
                    ", unit='" + unit + '\'' +
                    ", symbol='" + symbol + '\'' +
                    ", hkdPrice=" + hkdPrice +
                    ", cnyPrice=" + cnyPrice +
                    ", googleProductId='" + googleProductId + '\'' +
                    '}';
        }
    }
}
