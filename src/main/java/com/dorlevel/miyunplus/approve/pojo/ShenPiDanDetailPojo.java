/*
 * One item row of a ShenPiDan detail, with name, standard and count all kept as strings.
 */
package com.dorlevel.miyunplus.approve.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ShenPiDanDetailPojo implements Serializable{
    private static final long serialVersionUID = 1L;
    @Expose
    public String name;
    @Expose
    public String standard;
    @Expose
    public String count;
}
