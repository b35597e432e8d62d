/*
 * Models one loading-detail reply: a customer's phone and order date, a whole-piece block zj, a
 * mixed-box block px and a list of routes. Zj and Px each hold a count text and a list of goods
 * rows. ZJList extends PXList, so whole-piece rows carry every mixed-box field plus goodsId and
 * goodLocation. The summary replies reuse this type and read only route and zj, so the other
 * fields can stay null there. No field has an initializer, so callers must null-check px, zj and
 * route before walking them.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 装车明细（LoadingApp/getZPdetail：一个客户的整件 zj、拼箱 px）；装车汇总（LoadingApp/getSalesCustomerSummary、
 * getZHdetail）也用它，取 route 和 zj。数量、价格都是文本。
 */
public class ZhuangCheDetailsListPojo implements Serializable {

    private String customerPhone;
    private String orderDate;
    private Px px;
    private Zj zj;
    /**
     * Null when no route list was set; when present, each entry pairs one route name with its
     * delivery points.
     */
    private ArrayList<Route> route;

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

    public Px getPx() {
        return px;
    }

    public void setPx(Px px) {
        this.px = px;
    }

    public Zj getZj() {
        return zj;
    }

    public void setZj(Zj zj) {
        this.zj = zj;
    }

    public ArrayList<Route> getRoute() {
        return route;
    }

    public void setRoute(ArrayList<Route> route) {
        this.route = route;
    }

    /**
     * 整件
     */
    public static class Zj implements Serializable {
        /**
         * Count as text, e.g. "5"; it is a separate value from zJList, and nothing here keeps it
         * equal to that list's size.
         */
        private String num;
        private ArrayList<ZJList> zJList;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Null until set; each row is a ZJList, so it also exposes every PXList getter.
         */
        public ArrayList<ZJList> getzJList() {
            return zJList;
        }

        public void setzJList(ArrayList<ZJList> zJList) {
            this.zJList = zJList;
        }
    }

    /**
     * 拼箱
     */
    public static class Px implements Serializable {
        /**
         * Count as text, kept apart from pXList's size in the same way as Zj.num.
         */
        private String num;
        private ArrayList<PXList> pXList;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public ArrayList<PXList> getpXList() {
            return pXList;
        }

        public void setpXList(ArrayList<PXList> pXList) {
            this.pXList = pXList;
        }
    }

    /**
     * 整件商品；goodLocation 为货位
     */
    public static class ZJList extends PXList {
        /**
         * Only whole-piece rows carry goodsId and goodLocation; a plain PXList row has neither.
         */
        private String goodsId;
        private String goodLocation;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodLocation() {
            return goodLocation;
        }

        public void setGoodLocation(String goodLocation) {
            this.goodLocation = goodLocation;
        }
    }

    /**
     * 拼箱商品
     */
    public static class PXList implements Serializable {
        private String goodsBarcode;
        private String goodsName;
        private String goodsStandard;
        private String saleNum;
        private String taxprice;
        /**
         * Price and amount are text, e.g. taxprice "2.50" and taxamount "25.00"; parse them before
         * arithmetic, where new BigDecimal("2.50") keeps both decimal places exactly.
         */
        private String taxamount;
        private String sale;
        private String xqId;
        /**
         * Defaults to false; read with isCheck() and changed with setCheck(). ZJList, the
         * summary's ZJList and OrdernoList all inherit it.
         */
        private boolean isCheck;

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

        public String getXqId() {
            return xqId;
        }

        public void setXqId(String xqId) {
            this.xqId = xqId;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * 线路：route 为线路名，routeList 为该线路上的配送点
     */
    public static class Route implements Serializable {
        private String route;
        /**
         * Raw array, null when absent; the getter returns the same array reference the setter
         * stored, so changing an element changes this object.
         */
        private String[] routeList;

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String[] getRouteList() {
            return routeList;
        }

        public void setRouteList(String[] routeList) {
            this.routeList = routeList;
        }
    }
}
