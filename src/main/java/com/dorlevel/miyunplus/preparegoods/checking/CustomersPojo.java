/*
 * A customer in the goods check, with area, check state and checker. customerId has no setter, so
 * it keeps its parsed value, while name, area, type and checker can be changed locally.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import java.io.Serializable;

/**
 * 验货的客户。type：0 未验货，1 已验货，2 正验货（checkId/checkName 为验货人）
 */
public class CustomersPojo implements Serializable {

    private String customerId;
    private String customerName;
    private String area;
    /**
     * Defaults to 0 when unset, which reads as not yet checked.
     */
    private int type;
    /**
     * Both stay null until parsed or set.
     */
    private String checkId;
    private String checkName;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
}
