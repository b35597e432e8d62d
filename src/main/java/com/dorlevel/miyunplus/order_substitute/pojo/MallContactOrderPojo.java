/*
 * Holds one page of shared orders. count and pages describe the result, and orders holds this
 * page's entries, each with an id, number, customer name, order time and status code.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a customer's shared mall orders (mall "order/list").
 */
public class MallContactOrderPojo implements Serializable {
    /**
     * Both ints default to 0 when the reply leaves them out.
     */
    private int count;
    private int pages;
    /**
     * Starts empty, so a page with no orders gives an empty list, not null.
     */
    private ArrayList<Orders> orders = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public int getPages() {
        return pages;
    }

    public ArrayList<Orders> getOrders() {
        return orders;
    }

    public static class Orders implements Serializable {
        private String orderid;
        private String orderno;
        private String customerName;
        /** 下单时间（毫秒） */
        private long orderdt;
        /** 订单状态 0..6 */
        private int status;

        public String getOrderid() {
            return orderid;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getCustomerName() {
            return customerName;
        }

        public long getOrderdt() {
            return orderdt;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Reads the same status field as getStatus.
         */
        public int getSatus() {
            return status;
        }
    }
}
