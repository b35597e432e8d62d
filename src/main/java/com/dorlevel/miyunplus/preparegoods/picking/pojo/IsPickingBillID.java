/*
 * Holds a goods id and a picking entry id, both marked @Expose for Gson.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import com.google.gson.annotations.Expose;

public class IsPickingBillID {

    /**
     * picking_entry_id : 00000000-0000-0000-aaaa-00e04c599e66
     */

    @Expose
    private String goods_id;
    @Expose
    private String picking_entry_id;


    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPicking_entry_id() {
        // Replaces a null id with the empty string and stores it, so callers never get null and
        // the object changes on the first read; goods_id gets no such treatment.
        if (picking_entry_id == null) {
            picking_entry_id = "";
        }
        return picking_entry_id;
    }

    public void setPicking_entry_id(String picking_entry_id) {
        this.picking_entry_id = picking_entry_id;
    }
}
