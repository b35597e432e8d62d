package com.dorlevel.util;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The signed-in user as user/login returns it. LocalData keeps it in ShareData; screens pass it on
 * in the "user" extra. String fields default to empty, not null, when the reply omits them.
 */
public class USERPojo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    @Expose
    public String id = "";

    @Expose
    public String name = "";

    @Expose
    public String mobile = "";

    /**
     * 登录用的手机号，登录后由界面填入
     */
    @Expose
    public String numb = "";

    @Expose
    public String avatar_url = "";

    @Expose
    public String company = "";

    @Expose
    public String company_id = "";

    @Expose
    public String dealers_id = "";

    @Expose
    public String office_id = "";

    /**
     * 车辆/店铺仓库ID，空时没有店铺权限
     */
    @Expose
    public String wh_id = "";

    @Expose
    public String unit_name = "";

    /**
     * 角色权限
     */
    @Expose
    public ArrayList<String> permis;

    /**
     * 功能权限，如 "update:bugly"
     */
    @Expose
    public ArrayList<String> userPermission;
}
