/*
 * Holds one goods record: identifying strings, quantity lists of GoodsNum, and nested lists of the
 * same type, so one instance can carry a tree of records. Every list field starts as an empty
 * ArrayList, so getters return non-null lists until a setter replaces them. Getters hand back the
 * live lists, so changes a caller makes show up in this object. No method computes anything; each
 * accessor reads or writes one field.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class PickingGoodPojo implements Serializable {

    /**
     * A fixed serial version keeps previously serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String goods_id;
    private String goods_name;
    private String relname;
    /**
     * Quantities are kept as a list of GoodsNum objects rather than a single number;
     * missing_goods_num below uses the same shape.
     */
    private ArrayList<GoodsNum> goods_num = new ArrayList<GoodsNum>();
    private String goods_standard;
    private String goods_barcode;
    private String goods_type;
    private String goods_location;
    private String area;
    private String document_status;
    private String type;
    private String goods_photo;
    private String goods_img_url;
    private String routeId;
    /**
     * Self-typed list: each element can hold its own history and child lists, and Java
     * serialization walks the whole nested structure.
     */
    private ArrayList<PickingGoodPojo> picking_history_list = new ArrayList<PickingGoodPojo>();
    /**
     * Child entries of the same type, exposed through getList and setList.
     */
    private ArrayList<PickingGoodPojo> list = new ArrayList<PickingGoodPojo>();
    private ArrayList<GoodsNum> missing_goods_num = new ArrayList<GoodsNum>();
    /**
     * Holds the same GoodType entries that GoodTypeListPojo lists, here attached to a single goods
     * record.
     */
    private ArrayList<GoodType> goods_type_list = new ArrayList<GoodType>();
    private String warehouse;
    /**
     * inventoryCount : 5.000
     * changrate : 5
     */

    private String inventoryCount;
    /**
     * Plain int, 0 until set; nothing in this class combines it with inventoryCount, which stays a
     * String.
     */
    private int changrate;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRelname() {
        return relname;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }

    public String getGoods_location() {
        return goods_location;
    }

    public void setGoods_location(String goods_location) {
        this.goods_location = goods_location;
    }

    public ArrayList<PickingGoodPojo> getList() {
        return list;
    }

    public void setList(ArrayList<PickingGoodPojo> list) {
        this.list = list;
    }

    public String getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(String inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public int getChangrate() {
        return changrate;
    }

    public void setChangrate(int changrate) {
        this.changrate = changrate;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public ArrayList<GoodsNum> getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(ArrayList<GoodsNum> goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_standard() {
        return goods_standard;
    }

    public void setGoods_standard(String goods_standard) {
        this.goods_standard = goods_standard;
    }

    public String getGoods_barcode() {
        return goods_barcode;
    }

    public void setGoods_barcode(String goods_barcode) {
        this.goods_barcode = goods_barcode;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<GoodsNum> getMissing_goods_num() {
        return missing_goods_num;
    }

    public void setMissing_goods_num(ArrayList<GoodsNum> missing_goods_num) {
        this.missing_goods_num = missing_goods_num;
    }

    public String getDocument_status() {
        return document_status;
    }

    public void setDocument_status(String document_status) {
        this.document_status = document_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<PickingGoodPojo> getPicking_history_list() {
        return picking_history_list;
    }

    public void setPicking_history_list(ArrayList<PickingGoodPojo> picking_history_list) {
        this.picking_history_list = picking_history_list;
    }

    /**
     * Reads goods_img_url rather than the goods_photo field, so callers see whatever
     * setGoods_photo last stored there.
     */
    public String getGoods_photo() {
        return goods_img_url;
    }

    /**
     * Writes into goods_img_url; the goods_photo field keeps its prior value.
     */
    public void setGoods_photo(String goods_photo) {
        goods_img_url = goods_photo;
    }

    public ArrayList<GoodType> getGoods_type_list() {
        return goods_type_list;
    }

    public void setGoods_type_list(ArrayList<GoodType> goods_type_list) {
        this.goods_type_list = goods_type_list;
    }
}
