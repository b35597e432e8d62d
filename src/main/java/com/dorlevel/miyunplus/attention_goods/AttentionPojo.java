package com.dorlevel.miyunplus.attention_goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods row of goods/allCollection: the goods, whether the user follows it (isCollection 1)
 * and the units it can be counted in.
 */
public class AttentionPojo implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsStandrd;
    private int isCollection;
    ArrayList<AllUnit> allUnit = new ArrayList<>();

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsStandrd() {
        return goodsStandrd;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * A unit of the goods. The stock report sends the chosen rows as JSON (goodsDetail), with the
     * count the user typed.
     */
    public static class AllUnit implements Serializable {
        private String id;
        private String name;
        private String changrate;
        private String count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getChangrate() {
            return changrate;
        }

        public void setChangrate(String changrate) {
            this.changrate = changrate;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
