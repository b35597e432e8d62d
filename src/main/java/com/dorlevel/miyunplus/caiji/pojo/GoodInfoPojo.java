package com.dorlevel.miyunplus.caiji.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of tGoodsCollectInfo/getCollectInfoByBarCode and getCollectInfoById. A barcode shared by
 * several goods gives goodsList; a single goods gives goodsCollectInfo, its collected sizes.
 */
public class GoodInfoPojo implements Serializable {
    private ArrayList<GoodsList> goodsList;
    private GoodsCollectInfo goodsCollectInfo;

    public ArrayList<GoodsList> getGoodsList() {
        return goodsList;
    }

    public GoodsCollectInfo getGoodsCollectInfo() {
        return goodsCollectInfo;
    }

    public static class GoodsList implements Serializable {
        private String id;
        private String name;
        private String barcode;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBarcode() {
            return barcode;
        }
    }

    /**
     * Sizes in whole centimetres and weights in whole grams, sent as text; an empty text or 0
     * means not collected yet. goods is the goods they belong to.
     */
    public static class GoodsCollectInfo implements Serializable {
        private Goods goods;
        private String goodsLength;
        private String goodsWidth;
        private String goodsHeight;
        private String goodsWeight;
        private String goodsMinPackingLength;
        private String goodsMinPackingWidth;
        private String goodsMinPackingHeight;
        private String goodsMinPackingWeight;

        public Goods getGoods() {
            return goods;
        }

        public String getGoodsLength() {
            return goodsLength;
        }

        public String getGoodsWidth() {
            return goodsWidth;
        }

        public String getGoodsHeight() {
            return goodsHeight;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getGoodsMinPackingLength() {
            return goodsMinPackingLength;
        }

        public String getGoodsMinPackingWidth() {
            return goodsMinPackingWidth;
        }

        public String getGoodsMinPackingHeight() {
            return goodsMinPackingHeight;
        }

        public String getGoodsMinPackingWeight() {
            return goodsMinPackingWeight;
        }
    }

    /**
     * imgaddress holds the big and the small image path separated by a comma.
     */
    public static class Goods extends GoodsList {
        private String standard;
        private String imgaddress;

        public String getStandard() {
            return standard;
        }

        public String getImgaddress() {
            return imgaddress;
        }
    }
}
