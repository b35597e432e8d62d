/*
 * Plain fields naming a warehouse with a price, order date, order number and order id.
 */
package com.dorlevel.miyunplus.sell.pojo;

import java.io.Serializable;

public class WarehouseSellbill implements Serializable {
    public String warehouseName;
    public double price;
    public String order_date;
    public String orderno;
    public String orderId;
}
