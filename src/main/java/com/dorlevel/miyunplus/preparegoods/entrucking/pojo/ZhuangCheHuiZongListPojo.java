/*
 * Holds the per-customer side of the loading summary: a list of customers, each with a name,
 * pickup-area text, phone, order date and whole-piece goods rows. Its ZJList is an empty subclass
 * of the detail ZJList, so these rows can be passed to any code that takes the detail ZJList or
 * PXList, but not the other way round.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装车汇总按客户分：每个客户（名称、提货区域 ytqy、电话、下单日期）和他的整件商品。
 * 与 ZhuangCheDetailsListPojo 读同一个汇总回复，取其中的 customerList。
 */
public class ZhuangCheHuiZongListPojo implements Serializable {

    /**
     * No initializer, so it stays null until set; check it before iterating.
     */
    private ArrayList<CustomerList> customerList;

    public ArrayList<CustomerList> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(ArrayList<CustomerList> customerList) {
        this.customerList = customerList;
    }

    public static class CustomerList implements Serializable {
        private String tcustomerName;
        private String ytqy;
        private String customerPhone;
        private String orderDate;
        /**
         * Also null until set; each row has goodsId, goodLocation and every PXList field,
         * including the selection flag.
         */
        private ArrayList<ZJList> zJList;

        public String getTcustomerName() {
            return tcustomerName;
        }

        public void setTcustomerName(String tcustomerName) {
            this.tcustomerName = tcustomerName;
        }

        public String getYtqy() {
            return ytqy;
        }

        public void setYtqy(String ytqy) {
            this.ytqy = ytqy;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public ArrayList<ZJList> getzJList() {
            return zJList;
        }

        public void setzJList(ArrayList<ZJList> zJList) {
            this.zJList = zJList;
        }
    }

    /** 与装车明细的整件商品相同 */
    public static class ZJList extends ZhuangCheDetailsListPojo.ZJList {
    }
}
