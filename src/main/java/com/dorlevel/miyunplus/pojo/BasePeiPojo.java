/*
 * Holds a reply's integer code, its msg text and an untyped Gson info element, all three marked
 * @Expose.
 */
package com.dorlevel.miyunplus.pojo;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BasePeiPojo implements Serializable{

    @Expose
    public JsonElement info;
    @Expose
    public String msg;
    @Expose
    public int code;



}
