/*
 * Names one warehouse by id and name; the nested WP carries the warehouse list reply, and
 * PurchaseActivity sends the chosen warehouse's id as the inventory query's warehouse id.
 */
package com.dorlevel.miyunplus.kuguan.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Warehouse implements Serializable {
    private String warhouseName;
    private String warhouseId;

    public String getWarhouseId() {
        return warhouseId;
    }

    public void setWarhouseId(String warhouseId) {
        this.warhouseId = warhouseId;
    }

    public String getWarhouseName() {
        return warhouseName;
    }

    public void setWarhouseName(String warhouseName) {
        this.warhouseName = warhouseName;
    }


    /**
     * 库房列表Pojo
     */
    public class WP implements Serializable{
        /**
         * 当前页的数据对象集
         */
        public List<Warehouse> list= new ArrayList<>();

    }
}
