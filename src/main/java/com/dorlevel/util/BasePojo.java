/*
 * Gson-mapped common server reply. code starts at -1 and the strings start empty, while res, info
 * and res_meta stay raw JsonElement values for callers to parse further.
 */
package com.dorlevel.util;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

public class BasePojo {
    /**
     * // 状态返回码
     */
    @Expose
    public int code = -1;
    /**
     * 服务器返回的具体错误信息
     */
    @Expose
    public String msg = "";

    @Expose
    public String message = "";

    /**
     * 返回的结果信息
     */
    @Expose
    public JsonElement res;

    @Expose
    public JsonElement info;

    @Expose
    public JsonElement res_meta;
}
