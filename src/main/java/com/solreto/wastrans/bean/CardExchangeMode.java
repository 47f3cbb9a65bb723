package com.solreto.wastrans.bean;

/** The result of redeeming a gift card: the package it gave. */
public class CardExchangeMode {
    private int status;
    private String setmealName;
    private int setmealId;
}
