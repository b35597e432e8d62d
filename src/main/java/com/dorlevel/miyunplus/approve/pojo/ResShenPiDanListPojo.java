/*
 * Gson target for a page of ShenPiDan list rows; getData and setData read and replace the list
 * field, next to count and pages.
 */
package com.dorlevel.miyunplus.approve.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ResShenPiDanListPojo  {
    @Expose
    public ArrayList<ShenPiDanListPojo> list=new ArrayList<>();
    @Expose
    public int count;
    @Expose
    public int pages;

    public ArrayList<ShenPiDanListPojo> getData() {
        return list;
    }

    public void setData(ArrayList<ShenPiDanListPojo> data) {
        this.list = data;
    }
}
