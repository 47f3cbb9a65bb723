/*
 * Lists recharge packages together with the account balance. Each SetmeallistBean carries several
 * prices, a currency symbol and unit, and a store product id that pairs it with an in-app product.
 */
package com.solreto.wastrans.bean;

import java.util.ArrayList;

public class RechargePackageMode {

    /**
     * The balance is an int here, while PurchaseDownloadMode and PurchaseResultMode keep it as a
     * double, so this field cannot hold a fractional value.
     */
    private int accountBalance;
    /**
     * Declared as ArrayList rather than List, so the parser must build an ArrayList for this
     * field.
     */
    private ArrayList<SetmeallistBean> setmeallist;

    public int getAccountBalance() {
        return accountBalance;
    }

    public ArrayList<SetmeallistBean> getSetmeallist() {
        return setmeallist;
    }

    public void setAccountBalance(int accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setSetmeallist(ArrayList<SetmeallistBean> setmeallist) {
        this.setmeallist = setmeallist;
    }

    /**
     * One package; its fields are stored as received, with no link kept between them.
     */
    public static class SetmeallistBean {

        /**
         * cnyPrice and hkdPrice sit beside price and setmealPrice; nothing here converts one into
         * another.
         */
        private double cnyPrice;
        /**
         * An int here, while RechargePackageV2Mode keeps the same field as a String.
         */
        private int currencyDenomination;
        /**
         * Null when the input gives this package no store product id.
         */
        private String googleProductId;
        private double hkdPrice;
        private int id;
        private String name;
        private double price;
        private double setmealPrice;
        private String symbol;
        private String unit;

        public double getCnyPrice() {
            return cnyPrice;
        }

        public int getCurrencyDenomination() {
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

        public String getSymbol() {
            return symbol;
        }

        public String getUnit() {
            return unit;
        }

        public void setCnyPrice(double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public void setCurrencyDenomination(int currencyDenomination) {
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

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
