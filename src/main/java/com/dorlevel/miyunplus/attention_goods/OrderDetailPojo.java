/*
 * Holds one ordered goods row as read-only text: name and standard identify the goods, and count
 * with unitName gives the amount, e.g. count "3" of unit "box".
 */
package com.dorlevel.miyunplus.attention_goods;

import java.io.Serializable;

/**
 * One ordered goods row of mall/mallOrder/getAttentionGoodsOrder.
 */
public class OrderDetailPojo implements Serializable {
    private String name;
    private String standard;
    private String count;
    private String unitName;

    public String getName() {
        return name;
    }

    public String getStandard() {
        return standard;
    }

    public String getCount() {
        return count;
    }

    public String getUnitName() {
        return unitName;
    }
}
