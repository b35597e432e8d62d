/*
 * Mirrors the detail reply in three levels: the envelope with code and msg, Info holding only the
 * goods list, and one GoosdLists object per goods row.
 */
package com.dorlevel.miyunplus.cduan.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of cpoer/order/getDetailList: code 0 with the goods of one consumer order in info, or an
 * error msg.
 */
public class GoodListDetailsPojo implements Serializable {
    /**
     * Read info only once code is 0; otherwise msg is the text to show.
     */
    private int code;
    private String msg;
    private Info info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        private ArrayList<GoosdLists> goodsList;

        public ArrayList<GoosdLists> getGoodsList() {
            return goodsList;
        }
    }

    /**
     * One goods row; quantity, price and sum are decimal texts.
     */
    public static class GoosdLists implements Serializable {
        private String tGoodsName;
        private String tGoodsStandard;
        /**
         * Kept as text, so arithmetic needs parsing first; e.g. quantity "2" at price "3.50" gives
         * 7.00, and sumMoney is not checked against that product here.
         */
        private String orderUnitQuantity;
        private String orderUnitPrice;
        private String sellUnitName;
        private String sumMoney;

        public String gettGoodsName() {
            return tGoodsName;
        }

        public String gettGoodsStandard() {
            return tGoodsStandard;
        }

        public String getOrderUnitQuantity() {
            return orderUnitQuantity;
        }

        public String getOrderUnitPrice() {
            return orderUnitPrice;
        }

        public String getSellUnitName() {
            return sellUnitName;
        }

        public String getSumMoney() {
            return sumMoney;
        }
    }
}
