package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

/**
 * Reply of a created mall order: its id, the amount and the expected earnings shown when sharing.
 */
public class ShopReturnData implements Serializable {
    private String id;
    private String realSum;
    private String preEarnings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealSum() {
        return realSum;
    }

    public void setRealSum(String realSum) {
        this.realSum = realSum;
    }

    public String getPreEarnings() {
        return preEarnings;
    }
}
