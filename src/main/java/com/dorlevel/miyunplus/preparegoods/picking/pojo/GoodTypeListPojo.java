/*
 * Pairs a list of GoodType entries with an integer sort_status; neither value is checked or
 * derived here.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.util.ArrayList;

public class GoodTypeListPojo {

    /**
     * goods_type_list : [{"id":"1","name":"海鲜","picking_user_name":"","picking_user_count":0},{"id":"2","name":"蔬菜","picking_user_name":"","picking_user_count":0},{"id":"3","name":"加工品","picking_user_name":"","picking_user_count":0}]
     */

    private ArrayList<GoodType> goods_type_list = new ArrayList<GoodType>();
    /**
     * Defaults to 0. The list field above starts empty, so getGoods_type_list returns an empty
     * list rather than null until a setter stores null.
     */
    private int sort_status;

    public ArrayList<GoodType> getGoods_type_list() {
        return goods_type_list;
    }

    public void setGoods_type_list(ArrayList<GoodType> goods_type_list) {
        this.goods_type_list = goods_type_list;
    }

    public int getSort_status() {
        return sort_status;
    }

    public void setSort_status(int sort_status) {
        this.sort_status = sort_status;
    }
}
