/*
 * Response wrapper for one person's sales: date, customer count, total sale and the sale records
 * in list, with a getter and setter for it.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PojoForPersonalSellDataReq {

    @Expose
    public String date;
    @Expose
    public int cust_count;
    @Expose
    public double total_sale;
    @Expose
    public ArrayList<PojoForPersonalSellDataList> list;

    public ArrayList<PojoForPersonalSellDataList> getList() {
        return list;
    }

    public void setList(ArrayList<PojoForPersonalSellDataList> list) {
        this.list = list;
    }

}
