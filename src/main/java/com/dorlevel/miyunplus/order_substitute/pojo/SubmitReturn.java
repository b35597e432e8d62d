package com.dorlevel.miyunplus.order_substitute.pojo;

/**
 * Reply of a substitute order: the points earned and their unit name.
 */
public class SubmitReturn {
    private double point;
    private String unitName;

    public double getPoint() {
        return point;
    }

    public String getUnitName() {
        return unitName;
    }
}
