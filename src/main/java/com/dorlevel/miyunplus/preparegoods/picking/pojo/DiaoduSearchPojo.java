/*
 * Parses a keyword search for delivery points: a code and a message, then the matching orders,
 * each with a customer name and order number plus a page-side check flag.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按关键字搜索配送点（dispatching/getByKeywords）。整个回复（msg、code、res）都在这里解析。
 */
public class DiaoduSearchPojo implements Serializable {

    private String msg;
    /**
     * An int, so it reads 0 when absent.
     */
    private int code;
    /**
     * No initializer; check it for null before treating it as an empty result.
     */
    private ArrayList<DataListBean> res;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<DataListBean> getRes() {
        return res;
    }

    public void setRes(ArrayList<DataListBean> res) {
        this.res = res;
    }

    /**
     * 一个配送点的订单。isCheck 为页面上的选中状态，不来自服务器。
     */
    public static class DataListBean implements Serializable {
        private String customerName;
        private String orderno;
        /**
         * Starts false on every new object, so a fresh search result shows nothing selected until
         * setCheck(true) is called.
         */
        private boolean isCheck;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
