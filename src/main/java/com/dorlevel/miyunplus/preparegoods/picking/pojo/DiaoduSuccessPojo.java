/*
 * Holds a response envelope whose res is a single object carrying three string identifiers
 * (loadingId, tDeliverySchemeId and zcOrderno), each exposed through a plain getter and setter
 * with no checks.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;

public class DiaoduSuccessPojo implements Serializable {

    private String msg;
    private int code;
    /**
     * Left null until set, so callers must check it before reading the identifiers.
     */
    private DataBean res;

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

    public DataBean getRes() {
        return res;
    }

    public void setRes(DataBean res) {
        this.res = res;
    }

    public static class DataBean implements Serializable {

        /**
         * loadingId : 736b47b071d24da99e4bc48c6ab2fa78
         * tDeliverySchemeId : fa8f7f67bc604aa8887ea1ab34ee52c3
         * zcOrderno : TORD62869010402005820190404103416
         */

        private String loadingId;
        private String tDeliverySchemeId;
        private String zcOrderno;


        public String getZcOrderno() {
            return zcOrderno;
        }

        public void setZcOrderno(String zcOrderno) {
            this.zcOrderno = zcOrderno;
        }

        public String getLoadingId() {
            return loadingId;
        }

        public void setLoadingId(String loadingId) {
            this.loadingId = loadingId;
        }

        /**
         * The accessor name is get or set followed by the field name unchanged, lower-case t
         * included.
         */
        public String gettDeliverySchemeId() {
            return tDeliverySchemeId;
        }

        public void settDeliverySchemeId(String tDeliverySchemeId) {
            this.tDeliverySchemeId = tDeliverySchemeId;
        }
    }
}
