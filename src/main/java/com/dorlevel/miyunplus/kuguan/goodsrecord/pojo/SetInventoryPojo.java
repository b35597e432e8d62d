/*
 * Serializable carrier of seven text values, each with a plain getter and setter and no checks or
 * conversion. Quantities and prices are held as strings, so any parsing or arithmetic falls to the
 * caller, and nothing here derives totalPrice from the other fields. Being Serializable lets an
 * instance be put into an Intent extra or Bundle.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.pojo;

import java.io.Serializable;

public class SetInventoryPojo implements Serializable {
    private String titleName;
    private String name;
    private String numedit;
    private String numtext;
    private String priceedit;
    private String pricetext;
    private String totalPrice;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumedit() {
        return numedit;
    }

    public void setNumedit(String numedit) {
        this.numedit = numedit;
    }

    public String getNumtext() {
        return numtext;
    }

    public void setNumtext(String numtext) {
        this.numtext = numtext;
    }

    public String getPriceedit() {
        return priceedit;
    }

    public void setPriceedit(String priceedit) {
        this.priceedit = priceedit;
    }

    public String getPricetext() {
        return pricetext;
    }

    public void setPricetext(String pricetext) {
        this.pricetext = pricetext;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
