/*
 * Maps the barcode lookup reply in two levels: the result code and error text at the top, and a
 * body with the goods' barcode, name, category, spec and image.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.pojo;

/**
 * Reply of the barcode lookup service (showapi): a result code, an error text and the goods found.
 */
public class ScannerCodePojo {
    private int showapi_res_code;
    private String showapi_res_error;
    /**
     * A nested class, so the body's fields are reached as getShowapi_res_body().getGoodsName().
     */
    private Showapi_res_body showapi_res_body;

    public int getShowapi_res_code() {
        return showapi_res_code;
    }

    public String getShowapi_res_error() {
        return showapi_res_error;
    }

    public Showapi_res_body getShowapi_res_body() {
        return showapi_res_body;
    }

    public static class Showapi_res_body {
        /**
         * A text barcode keeps leading zeros, e.g. "0123" stays "0123" where an int would become
         * 123.
         */
        private String code;//条码
        private String goodsName;
        private String goodsType;//分类
        private String spec;//规格
        private String img;

        public String getCode() {
            return code;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getSpec() {
            return spec;
        }

        public String getImg() {
            return img;
        }
    }
}
