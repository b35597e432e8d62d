/*
 * Category list reply. goodsList holds id and name pairs. Setters let the list and its entries be
 * built or replaced locally, not only filled by parsing.
 */
package com.dorlevel.miyunplus.preparegoods.base.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类列表（tGoodsTypeApp/getList）。整个对象存在 "PeiHuoPage" 下，所以嵌套类型也都要可序列化。
 */
public class SearchCategoryPojo implements Serializable {

    /**
     * Starts empty. setGoodsList stores the given list object itself, so the caller and this
     * object share it.
     */
    private ArrayList<GoodsTypeList> goodsList = new ArrayList<>();

    public ArrayList<GoodsTypeList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsTypeList> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 一个商品分类
     */
    public static class GoodsTypeList implements Serializable {
        /**
         * Both fields stay null until parsed or set.
         */
        private String goodsTypeId;
        private String goodsTypeName;

        public String getGoodsTypeId() {
            return goodsTypeId;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public String getGoodsTypeName() {
            return goodsTypeName;
        }

        public void setGoodsTypeName(String goodsTypeName) {
            this.goodsTypeName = goodsTypeName;
        }
    }
}
