/*
 * Mirrors the coupon reply. The public code and msg fields carry the status, and res carries the
 * page count with one page of Data entries. Discount and validity times are kept as strings, so
 * callers must parse them before doing arithmetic or date handling.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer's coupons (mall "coupon/customerlist"): the whole reply, res holding one page.
 */
public class KaQuanPojo implements Serializable {
    /**
     * Starts at -1, so an instance whose reply carries no code still reads -1 rather than the int
     * default 0.
     */
    public int code = -1;
    public String msg;
    private Res res;

    public Res getRes() {
        return res;
    }

    public static class Res implements Serializable {
        /**
         * Stays 0 when the reply has no page count.
         */
        private int pages;
        /**
         * Starts empty, so getData is non-null until something assigns the field.
         */
        private ArrayList<Data> data = new ArrayList<>();

        public int getPages() {
            return pages;
        }

        public ArrayList<Data> getData() {
            return data;
        }
    }

    public static class Data implements Serializable {
        private String name;
        private String title;
        /** 优惠金额 */
        private String discounts;
        /** 有效期起止（时间戳，秒或毫秒） */
        private String beginTime;
        private String endTime;
        private String goodsScopeText;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscounts() {
            return discounts;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGoodsScopeText() {
            return goodsScopeText;
        }
    }
}
