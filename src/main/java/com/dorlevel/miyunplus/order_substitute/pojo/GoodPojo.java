/*
 * Carries one product's data: ids, names, spec, barcode, a big and a small sale unit with their
 * prices and the rate between them, an image, and the big-unit count. It also holds selection
 * state for the client (isChose, choseCount). Every member is a plain accessor, except that the
 * big unit name getter maps null to "". Two accessor pairs, getStock/setStock and
 * getBig_unit_num/setBig_unit_num, read and write the same big_unit_num field.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;

public class GoodPojo implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored or passed instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 商品id
     */
    private String goods_id;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 标准
     */
    private String standard;
    /**
     * 条形码
     */
    private String barcode;
    /**
     * 大单位名称
     */
    private String sales_big_unit_name;
    /**
     * 大单位售价
     */
    private Double sales_big_unit_price;

    /**
     * 小单位名称
     */
    private String sales_small_unit_name;
    /**
     * 小单位售价
     */
    private Double sales_small_unit_price;
    /**
     * 换算率
     */
    private Double changrate_small_to_big;
    /**
     * 商品显示图片
     */
    private String default_imgaddress;

    /**
     * 库存
     */
    private int big_unit_num;
    /**
     * true 选择产品 false 不选择
     */
    private boolean isChose = false;
    /**
     * 已选择的数量
     */
    private int choseCount;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Returns "" instead of null, so callers can show or join the name without a null check; the
     * small unit name getter has no such mapping and can return null.
     */
    public String getSales_big_unit_name() {
        return sales_big_unit_name == null ? "" : sales_big_unit_name;
    }

    public void setSales_big_unit_name(String sales_big_unit_name) {
        this.sales_big_unit_name = sales_big_unit_name;
    }

    /**
     * The price is a boxed Double and is null when it is absent; unboxing it into a double throws
     * NullPointerException.
     */
    public Double getSales_big_unit_price() {
        return sales_big_unit_price;
    }

    public void setSales_big_unit_price(Double sales_big_unit_price) {
        this.sales_big_unit_price = sales_big_unit_price;
    }

    public String getDefault_imgaddress() {
        return default_imgaddress;
    }

    public void setDefault_imgaddress(String default_imgaddress) {
        this.default_imgaddress = default_imgaddress;
    }

    /**
     * Reads big_unit_num, the same field as getBig_unit_num, so setStock(5) makes both getters
     * return 5.
     */
    public int getStock() {
        return big_unit_num;
    }

    public void setStock(int big_unit_num) {
        this.big_unit_num = big_unit_num;
    }

    /**
     * isChose defaults to false and choseCount to 0. This class never checks choseCount against
     * big_unit_num, so a count above stock is not rejected here.
     */
    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public int getChoseCount() {
        return choseCount;
    }

    public void setChoseCount(int choseCount) {
        this.choseCount = choseCount;
    }

    public int getBig_unit_num() {
        return big_unit_num;
    }

    public void setBig_unit_num(int big_unit_num) {
        this.big_unit_num = big_unit_num;
    }

    public String getSales_small_unit_name() {
        return sales_small_unit_name;
    }

    public void setSales_small_unit_name(String sales_small_unit_name) {
        this.sales_small_unit_name = sales_small_unit_name;
    }

    /**
     * This price is nullable like the big-unit price. Nothing in this class derives one unit price
     * from the other through the rate below.
     */
    public Double getSales_small_unit_price() {
        return sales_small_unit_price;
    }

    public void setSales_small_unit_price(Double sales_small_unit_price) {
        this.sales_small_unit_price = sales_small_unit_price;
    }

    /**
     * The rate is a nullable Double that is stored only. Neither price nor count is converted with
     * it inside this class.
     */
    public Double getChangrate_small_to_big() {
        return changrate_small_to_big;
    }

    public void setChangrate_small_to_big(Double changrate_small_to_big) {
        this.changrate_small_to_big = changrate_small_to_big;
    }
}
