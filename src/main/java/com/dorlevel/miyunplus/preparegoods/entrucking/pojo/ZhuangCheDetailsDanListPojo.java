/*
 * Wraps a list of DataListBean rows under noDelivery, each describing one item by name, id, code,
 * quantity, unit price, total price and unit, plus a checked flag. Every value except the flag is
 * a string, and nothing here computes totalprice from shopprice and shopnum, so whoever fills the
 * fields must keep them consistent. Both classes implement Serializable.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 提案  --  装车详情 ---   父类  pojo
 */
public class ZhuangCheDetailsDanListPojo implements Serializable {

    /**
     * Null until setNoDelivery is called; callers must check it before iterating.
     */
    private List<DataListBean> noDelivery;  // 提案BEAN

    public List<DataListBean> getNoDelivery() {
        return noDelivery;
    }

    public void setNoDelivery(List<DataListBean> noDelivery) {
        this.noDelivery = noDelivery;
    }

    /**
     * Static nested class, so rows can be built without an outer instance.
     */
    public static class DataListBean implements Serializable {

        private String shopname;
        private String shopid;
        private String shopnum;
        private String shopcode;
        private String shopprice;
        private String totalprice;
        private String shopunit;
        /**
         * Accessors isCheck() and setCheck() give a bean property named check; it defaults to
         * false, so every row starts unselected.
         */
        private boolean isCheck;   // 是否选中

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopnum() {
            return shopnum;
        }

        public void setShopnum(String shopnum) {
            this.shopnum = shopnum;
        }

        public String getShopcode() {
            return shopcode;
        }

        public void setShopcode(String shopcode) {
            this.shopcode = shopcode;
        }

        public String getShopprice() {
            return shopprice;
        }

        public void setShopprice(String shopprice) {
            this.shopprice = shopprice;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getShopunit() {
            return shopunit;
        }

        public void setShopunit(String shopunit) {
            this.shopunit = shopunit;
        }
    }
}
