package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装车汇总按客户分：每个客户（名称、提货区域 ytqy、电话、下单日期）和他的整件商品。
 * 与 ZhuangCheDetailsListPojo 读同一个汇总回复，取其中的 customerList。
 */
public class ZhuangCheHuiZongListPojo implements Serializable {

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

    public static class ZJList implements Serializable {
        private String goodsId;
        private String goodsBarcode;
        private String goodsName;
        private String goodsStandard;
        private String saleNum;
        private String taxprice;
        private String taxamount;
        private String sale;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsBarcode() {
            return goodsBarcode;
        }

        public void setGoodsBarcode(String goodsBarcode) {
            this.goodsBarcode = goodsBarcode;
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

        public String getTaxprice() {
            return taxprice;
        }

        public void setTaxprice(String taxprice) {
            this.taxprice = taxprice;
        }

        public String getTaxamount() {
            return taxamount;
        }

        public void setTaxamount(String taxamount) {
            this.taxamount = taxamount;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }
    }
}
