/*
 * Gson-mapped holder for an offline data reply: url, vcode, vnumber.
 */
package com.dorlevel.sqlite;

import com.google.gson.annotations.Expose;

/**
 * 取离线更新数据
 */
public class OfflineDataPojo {
    @Expose
    public String url;
    @Expose
    public String vcode;
    @Expose
    public int vnumber;
}
