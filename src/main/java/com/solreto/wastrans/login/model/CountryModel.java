package com.solreto.wastrans.login.model;

import java.io.Serializable;

/**
 * One country or region entry. id, address, countryLanguage and isParent come from the server;
 * firstPinYin and firstLetter are filled in after parsing from the first character of the address
 * (or of countryLanguage when the address is empty) and are used to sort and index the list. It
 * is passed between screens as a Serializable extra.
 */
public class CountryModel implements Serializable {

    private String address;
    private String countryLanguage;
    private char firstLetter;
    private String firstPinYin;
    private int id;
    private boolean isParent;

    public String getAddress() {
        return address;
    }

    public String getCountryLanguage() {
        return countryLanguage;
    }

    public char getFirstLetter() {
        return firstLetter;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public int getId() {
        return id;
    }

    /**
     * True when the entry has child regions to load instead of being a final choice.
     */
    public boolean isIsParent() {
        return isParent;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountryLanguage(String countryLanguage) {
        this.countryLanguage = countryLanguage;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }
}
