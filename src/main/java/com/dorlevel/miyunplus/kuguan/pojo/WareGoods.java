/*
 * Holds one inventory goods row for the purchase screen: its name, image address, specification,
 * inventory unit name and available quantity. PurchaseActivity builds the nested WG from a goods
 * list reply, reads its pages count to limit paging, and shows its list rows.
 */
package com.dorlevel.miyunplus.kuguan.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WareGoods implements Serializable {
    private String goodsName;

    private String goodsImgaddress;

    private String goodsStandard;

    private String inventoryUnitName;
    /**
     * Kept as a double, so quantities with fractions pass through unchanged.
     */
    private double availableQuantity;


    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImgaddress() {
        return goodsImgaddress;
    }

    public void setGoodsImgaddress(String goodsImgaddress) {
        this.goodsImgaddress = goodsImgaddress;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(double availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public String getInventoryUnitName() {
        return inventoryUnitName;
    }

    public void setInventoryUnitName(String inventoryUnitName) {
        this.inventoryUnitName = inventoryUnitName;
    }

    public String getGoodsStandard() {
        return goodsStandard;
    }

    public void setGoodsStandard(String goodsStandard) {
        this.goodsStandard = goodsStandard;
    }

    /**
     * One page of a goods reply. PurchaseActivity uses only pages and list; count is not read
     * there. list starts empty.
     */
    public class WG{
        public   int count;
        public   int pages;
        public List<WareGoods> list = new ArrayList<>();

    }

}
