/*
 * One goods line for a sales bill: warehouse, gift flag, quantity, price.
 */
package com.dorlevel.miyunplus.order_online.pojo;

public class SubmitMakeXSCKBillGoodPojo {
    public String goods_id, unit, warehouse_id, isgift;
    public double count, sale_price;
}
