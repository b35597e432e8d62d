package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

/**
 * A gift that comes with a mall order (gift_list of MallShopPojo).
 */
public class MallGiftPojo implements Serializable {
    private String name;
    private String gStandard;
    private String img;
    private int count;

    public String getName() {
        return name;
    }

    public String getgStandard() {
        return gStandard;
    }

    public String getImg() {
        return img;
    }

    public int getCount() {
        return count;
    }
}
