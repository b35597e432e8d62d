/*
 * One sales order for goods checking: its number, its time and its goods lines, with setters for
 * filling it locally.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 验货：一张销售单（单号、时间）和它的商品
 */
public class CheckgoodsPojo implements Serializable {

    private String orderNo;
    private String time;
    /**
     * Starts empty. setList stores the given list itself rather than a copy.
     */
    private List<GoodsDetail> list = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<GoodsDetail> getList() {
        return list;
    }

    public void setList(List<GoodsDetail> list) {
        this.list = list;
    }
}
