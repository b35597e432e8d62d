/*
 * Parses the whole sales-order loading reply: a numeric code and a message, then one Res per sales
 * order with its tax-inclusive total and goods rows. Each goods row is a mixed-box row plus a
 * model text, so it also carries the barcode, quantity, prices and selection flag.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销售单装车明细（LoadingApp/getOrdernodetail）：按销售单列出商品，model 为"整件"或"拼箱"。
 */
public class ZhuangCheDetailsListXSPojo implements Serializable {

    private String msg;
    /**
     * An int, so it reads 0 when the reply leaves it out.
     */
    private int code;
    private ArrayList<Res> res;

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

    public ArrayList<Res> getRes() {
        return res;
    }

    public void setRes(ArrayList<Res> res) {
        this.res = res;
    }

    /**
     * 一张销售单
     */
    public static class Res implements Serializable {
        private String saleOrderno;
        /**
         * Total as text, e.g. "128.00"; parse it before adding orders together.
         */
        private String taxSumAmount;
        private ArrayList<OrdernoList> ordernoList;

        public String getSaleOrderno() {
            return saleOrderno;
        }

        public void setSaleOrderno(String saleOrderno) {
            this.saleOrderno = saleOrderno;
        }

        public String getTaxSumAmount() {
            return taxSumAmount;
        }

        public void setTaxSumAmount(String taxSumAmount) {
            this.taxSumAmount = taxSumAmount;
        }

        public ArrayList<OrdernoList> getOrdernoList() {
            return ordernoList;
        }

        public void setOrdernoList(ArrayList<OrdernoList> ordernoList) {
            this.ordernoList = ordernoList;
        }
    }

    /**
     * 销售单中的商品；xqId 为明细 id
     */
    public static class OrdernoList extends ZhuangCheDetailsListPojo.PXList {
        /**
         * Stored as given; nothing here checks it against the two values named in the class
         * comment.
         */
        private String model;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
