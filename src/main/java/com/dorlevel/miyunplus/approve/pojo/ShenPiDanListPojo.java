/*
 * One row of a ShenPiDan list reply; the string fields default to empty and getDt reports a
 * missing dt as 0.
 */
package com.dorlevel.miyunplus.approve.pojo;

import com.google.gson.annotations.Expose;

/**
 * 审核单
 */

public class ShenPiDanListPojo  {
    @Expose
    public String status="";
    @Expose
    public String id="";
    @Expose
    public String operator="";
    @Expose
    public String no="";
    @Expose
    private Long dt;

    public Long getDt() {
        if(dt==null)return 0L;
        return dt;
    }

    public void setDt(Long dt) {
        this.dt = dt;
    }
}
