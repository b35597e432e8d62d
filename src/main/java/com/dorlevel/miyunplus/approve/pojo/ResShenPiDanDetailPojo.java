/*
 * Holds one ShenPiDan detail reply for Gson: the string header fields default to empty, list holds
 * the item rows, and dt is read through getDt.
 */
package com.dorlevel.miyunplus.approve.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ResShenPiDanDetailPojo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    public String oper_phone="";
    @Expose
    public String status="";
    @Expose
    public String remark="";
    @Expose
    public String approve_opinion="";
    @Expose
    public String out_wh="";
    @Expose
    public String out_wh_phone="";
    @Expose
    public String in_wh_phone="";
    @Expose
    public String in_wh="";
    @Expose
    public String operator="";
    @Expose
    public ArrayList<ShenPiDanDetailPojo> list=new ArrayList<>();
    @Expose
    private Long dt;

    public ArrayList<ShenPiDanDetailPojo> getList() {
        return list;
    }

    public void setList(ArrayList<ShenPiDanDetailPojo> list) {
        this.list = list;
    }

    /**
     * Returns 0 instead of null when the reply had no dt, so callers can unbox or compare it
     * without a null check.
     */
    public Long getDt() {
        if(dt==null)return 0L;
        return dt;
    }

    public void setDt(Long dt) {
        this.dt = dt;
    }
}
