/*
 * Holds a list of GoodsDetail and a list of CheckgoodsPojo together as one Serializable object.
 * Both lists start as empty ArrayLists, so the getters return non-null lists unless a setter is
 * passed null.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckOutPojo implements Serializable {

    private List<GoodsDetail> goodList = new ArrayList<>();
    private List<CheckgoodsPojo> saleList = new ArrayList<>();

    public List<GoodsDetail> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodsDetail> goodList) {
        this.goodList = goodList;
    }

    public List<CheckgoodsPojo> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<CheckgoodsPojo> saleList) {
        this.saleList = saleList;
    }
}
