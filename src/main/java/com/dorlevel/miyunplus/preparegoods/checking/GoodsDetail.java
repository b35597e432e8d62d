/*
 * One goods line in a check. Name, standard, count and unit are strings, and type and pickStatus
 * hold the pick state. title, orderNo and time let one flat list carry group starts, ends and
 * order headers, so a single list can show several orders.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import java.io.Serializable;

/**
 * 验货的一条商品。type：0 拣货中/未拣货，1 拣货完成，2 加入；pickStatus 4 为装车拣货。
 * title、orderNo、time 由页面分组时填写（title 1 组首，2 组尾，3 单据头）。
 */
public class GoodsDetail implements Serializable {

    private String goodsName;
    private String goodsStandard;
    /**
     * Kept as text, so any arithmetic on the count needs parsing first.
     */
    private String count;
    private String unitName;
    /**
     * type and pickStatus are separate ints that both default to 0; for type, 0 means picking or
     * not yet picked.
     */
    private int type;
    private int pickStatus;
    /**
     * Defaults to 0, which is none of the three group roles, so a line that is never marked
     * carries no group role.
     */
    private int title;
    private String orderNo;
    private String time;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPickStatus() {
        return pickStatus;
    }

    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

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
}
