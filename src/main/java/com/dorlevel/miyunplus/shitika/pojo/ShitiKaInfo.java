package com.dorlevel.miyunplus.shitika.pojo;

/**
 * A physical card as physical/card/detail/by/num returns it. status "0" means not activated yet;
 * an activated card also carries the activation date and the customer it went to.
 */
public class ShitiKaInfo {
    private String cardNum;
    private String price;
    private String status;
    private String activateDate;
    private String customerName;

    public String getCardNum() {
        return cardNum;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getActivateDate() {
        return activateDate;
    }

    public String getCustomerName() {
        return customerName;
    }
}
