/*
 * Carries one order row beside its forecast as read-only text fields, for display or for passing
 * between screens.
 */
package com.dorlevel.miyunplus.future;

import java.io.Serializable;

/**
 * An order compared with its forecast. The quantities and the deviation are decimal texts; the
 * dates are "yyyy-MM-dd HH:mm:ss".
 */
public class FutureOrderPojo implements Serializable {

    /**
     * A fixed version keeps serialized copies readable after compatible class changes; without it
     * the JVM computes one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String orderId;

    /**
     * The same "yyyy-MM-dd HH:mm:ss" text that InventoryListPojo.toDate and toTime split into day
     * and clock parts.
     */
    private String orderDate;

    private String customerId;

    private String customerName;

    private String goodsName;

    private String goodsStandard;

    private String forecastDate;

    private String forecastQuantity;

    private String orderQuantity;

    /**
     * Sent as text; it is not computed here from forecastQuantity and orderQuantity.
     */
    private String forecastDeviation;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public String getForecastDate() {
        return forecastDate;
    }

    public String getForecastQuantity() {
        return forecastQuantity;
    }

    public String getOrderQuantity() {
        return orderQuantity;
    }

    public String getForecastDeviation() {
        return forecastDeviation;
    }
}
