/*
 * Describes one item to submit, with its id, order count, unit id and package flag, all as
 * Strings.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

public class ShopSubmitData implements Serializable {

    private String id;//小单位编号
    /**
     * A count such as 3 is stored as "3"; nothing here checks that it is numeric or positive.
     */
    private String orderCount;//购买数量
    private String sellUnitId;//单位id
    private String isPackage;

    public String getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(String isPackage) {
        this.isPackage = isPackage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getSellUnitId() {
        return sellUnitId;
    }

    public void setSellUnitId(String sellUnitId) {
        this.sellUnitId = sellUnitId;
    }
}
