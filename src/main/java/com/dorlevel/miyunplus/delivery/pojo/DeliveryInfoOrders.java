/*
 * Identifies one order behind a delivery note; every field carries Gson's @Expose so it survives a
 * Gson instance that serializes only exposed fields.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 订单编号
 */
public class DeliveryInfoOrders implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String order_no; // 单号
    @Expose
    public String order_date; // 下单日期
    @Expose
    public String customer_name;// 下单人姓名
    @Expose
    public String order_id; // 订单id
}
