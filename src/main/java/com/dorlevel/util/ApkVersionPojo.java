/*
 * Gson-mapped version record. code and url start as empty strings and number as 0, and each field
 * carries @Expose.
 */
package com.dorlevel.util;

import com.google.gson.annotations.Expose;

public class ApkVersionPojo {
    /**
     * // 版本信息
     */
    @Expose
    public String code = "";
    /**
     * // apk下载地址
     */
    @Expose
    public String url = "";
    /**
     * // 版本号
     */
    @Expose
    public int number;

}
