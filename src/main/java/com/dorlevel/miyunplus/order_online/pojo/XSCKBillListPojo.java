/*
 * Models a list of sales bills, each with its number, warehouse, activity memo and goods lines, as
 * parsed by Gson. AdapterForSendBillList shows the Sales_list entries and passes the tapped one,
 * serialized, to the detail screen. There, AdapterForSendBillDetailGoodlist renders its Goods_list
 * rows.
 */
package com.dorlevel.miyunplus.order_online.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class XSCKBillListPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    public class Goods_list implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * An isgift value of "1" marks a gift line. standard fills the row's unit view, while unit
         * follows the unit price.
         */
        @Expose
        public String name, isgift, standard, unit;
        @Expose
        public double price, sum_price;
        /**
         * count is a double, like NewGoodPojo, so a fractional quantity can be carried.
         */
        @Expose
        public double count;

    }

    public class Sales_list implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String sales_id, sales_no, dispatching_user, customer_address, create_date, warehouse_name,
                activity_memo;
        public double allprice;
        @Expose
        public ArrayList<Goods_list> goods_list = new ArrayList<>();

        public ArrayList<Goods_list> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(ArrayList<Goods_list> goods_list) {
            this.goods_list = goods_list;
        }

    }

    @Expose
    public ArrayList<Sales_list> sales_list = new ArrayList<>();


    public ArrayList<Sales_list> getSales_list() {
        return sales_list;
    }

    public void setSales_list(ArrayList<Sales_list> sales_list) {
        this.sales_list = sales_list;
    }

}
