/*
 * Serializable data record for one forecast goods line: ids, name, standard, sales unit, forecast
 * quantity, dates and a type. It is exposed through plain getters and setters with no validation,
 * and can be passed in intents or bundles.
 */
package com.dorlevel.miyunplus.future;

import java.io.Serializable;

public class FutureGoods implements Serializable {


    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * In FutureGoodsAdaper, a non-empty value hides the status image on the goods row.
     */
    private String tMallInventoryGoodsId;

    private String goodsId;

    private String goodsName; //商品名称

    private String goodsStandard; //规格

    private String salesName; //销售单位

    /**
     * Kept as a double and shown through Constant.df in FutureGoodsAdaper.
     */
    private double forecastNum;

    private String lastDate;

    //订货日期

    private String subscripDate;


    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * FutureGoodsAdaper calls the getter by this exact name, with the lowercase t kept from the
     * field.
     */
    public String gettMallInventoryGoodsId() {
        return tMallInventoryGoodsId;
    }

    public void settMallInventoryGoodsId(String tMallInventoryGoodsId) {
        this.tMallInventoryGoodsId = tMallInventoryGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getForecastNum() {
        return forecastNum;
    }

    public void setForecastNum(double forecastNum) {
        this.forecastNum = forecastNum;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public void setGoodsStandard(String goodsStandard) {
        this.goodsStandard = goodsStandard;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getSubscripDate() {
        return subscripDate;
    }

    public void setSubscripDate(String subscripDate) {
        this.subscripDate = subscripDate;
    }
}
