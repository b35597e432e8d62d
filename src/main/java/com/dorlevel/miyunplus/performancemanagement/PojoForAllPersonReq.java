/*
 * Response wrapper for the person list: date, record count, page count and total sale, with the
 * rows in list. Fields carry @Expose for Gson.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PojoForAllPersonReq {


    @Expose
    public String date;
    @Expose
    public int count;
    @Expose
    public ArrayList<PojoForAllPersonList> list ;
    @Expose
    public int pages;
    @Expose
    public double total_sale;

    public ArrayList<PojoForAllPersonList> getList() {
        return list;
    }

    public void setList(ArrayList<PojoForAllPersonList> list) {
        this.list = list;
    }

}
