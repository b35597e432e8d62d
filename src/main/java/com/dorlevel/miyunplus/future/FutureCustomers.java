package com.dorlevel.miyunplus.future;

import java.io.Serializable;

/**
 * A customer expected to order soon: the contact to call and how much of what it is forecast to
 * order. It is Serializable so it can travel in Intent extras.
 */
public class FutureCustomers implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerId;

    private String customerName;

    private String customerMName; //联系人

    private String customerMobile;

    /**
     * Can be fractional; formatted through Constant.df.
     */
    private double forecastNum;

    private String salesName; //销售单位

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMName() {
        return customerMName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public double getForecastNum() {
        return forecastNum;
    }

    public String getSalesName() {
        return salesName;
    }
}
