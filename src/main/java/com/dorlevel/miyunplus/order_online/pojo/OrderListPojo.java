/*
 * Models a paged order list as read by Gson: count and pages at the top, then the orders, each
 * with its goods lines. Gson skips fields without @Expose when it is built to require the
 * annotation. In that case allprice, the dispatcher pair and the warehouse fields hold only values
 * set in code.
 */
package com.dorlevel.miyunplus.order_online.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Same fields as GoodPojo, except that count is a double so fractional quantities fit.
     */
    public class NewGoodPojo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String barcode, name, default_imgaddress, unit, id, goods_id;

        @Expose
        public double price;
        @Expose
        public double sum_price;
        @Expose
        public int big_unit_num;
        @Expose
        public double count;
        @Expose
        public String sales_big_unit_name, isgift, is_putaway, standard;

        public String warehouse_id, warehouse_name;
        public int warehouse_count;
    }

    /**
     * Goods line of an order; count is an int here, so a fractional quantity cannot be held.
     */
    public class GoodPojo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String barcode, name, default_imgaddress, unit, id, goods_id;

        @Expose
        public double price;
        @Expose
        public double sum_price;
        @Expose
        public int big_unit_num;
        @Expose
        public int count;
        @Expose
        public String sales_big_unit_name, isgift, is_putaway, standard;

        public String warehouse_id, warehouse_name;
        public int warehouse_count;
    }

    public class OrderBillPojo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Amounts such as preferential, activity_preferential and integral_money arrive as
         * strings, not numbers, so they must be parsed before any arithmetic.
         */
        @Expose
        public String order_time, shop_id, shop_name, create_user, create_user_mobile, order_id, order_no, pay_type,
                remark, dispose_date, dispose_user, send_date, preferential, activity_memo, activity_preferential,
                integral_money;
        public double allprice;
        @Expose
        public ArrayList<GoodPojo> order_goods = new ArrayList<>();

        public String dispatching_userid;
        public String dispatching_username;

        /**
         * The getter and setter hand over the same list object the field holds; no copy is made.
         */
        public ArrayList<GoodPojo> getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(ArrayList<GoodPojo> order_goods) {
            this.order_goods = order_goods;
        }
    }

    @Expose
    public int count, pages;
    @Expose
    public ArrayList<OrderBillPojo> order_list = new ArrayList<>();


    public ArrayList<OrderBillPojo> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(ArrayList<OrderBillPojo> order_list) {
        this.order_list = order_list;
    }

}
