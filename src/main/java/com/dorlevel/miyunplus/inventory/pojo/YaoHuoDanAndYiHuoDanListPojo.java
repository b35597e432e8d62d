/*
 * Paged list of order summaries that reuses the want-goods summary type and adds a page total and
 * a record total.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class YaoHuoDanAndYiHuoDanListPojo {
    /**
     * 页码合计
     */
    @Expose
    public int pages;

    /**
     * 总记录数
     */
    @Expose
    public int count;

    /**
     * Starts empty, so readers get no orders rather than null until the list is set or filled.
     */
    @Expose
    public ArrayList<WantGoods_List_Order_Info> list = new ArrayList<WantGoods_List_Order_Info>();

    public ArrayList<WantGoods_List_Order_Info> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, so later edits to it show up here.
     */
    public void setList(
            ArrayList<WantGoods_List_Order_Info> list) {
        this.list = list;
    }

}
