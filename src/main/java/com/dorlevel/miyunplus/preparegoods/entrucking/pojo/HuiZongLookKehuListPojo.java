/*
 * Holds, for one goods item in the summary, the customers it goes to; each row repeats the goods
 * name and standard beside the customer name and quantity.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 汇总中某一商品要送的客户（LoadingApp/findCustomerDetail）
 */
public class HuiZongLookKehuListPojo implements Serializable {

    /**
     * Starts as an empty list, so reading it before any setter call gives no rows instead of null;
     * passing null to the setter removes that guarantee.
     */
    private ArrayList<CustomerLsit> customerLsit = new ArrayList<>();

    public ArrayList<CustomerLsit> getCustomerLsit() {
        return customerLsit;
    }

    public void setCustomerLsit(ArrayList<CustomerLsit> customerLsit) {
        this.customerLsit = customerLsit;
    }

    /**
     * saleNum 为数字文本
     */
    public static class CustomerLsit implements Serializable {
        private String customerName;
        private String goodsName;
        private String goodsStandard;
        /**
         * Text, so parse it before any arithmetic; "12" becomes 12 with Integer.parseInt, while a
         * decimal such as "1.5" needs Double.parseDouble.
         */
        private String saleNum;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStandard() {
            return goodsStandard;
        }

        public void setGoodsStandard(String goodsStandard) {
            this.goodsStandard = goodsStandard;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }
    }
}
