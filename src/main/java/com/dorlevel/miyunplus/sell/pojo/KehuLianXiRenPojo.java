/*
 * Exposed fields for one entry of KehuPojo's master list: a type, an id, name, photo, mobile, a
 * flag and a number, with strings defaulting to empty.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class KehuLianXiRenPojo implements Serializable {

    private static final long serialVersionUID = 1L;


    @Expose
    public int master_type;
    @Expose
    public String cust_master_id = "";
    @Expose
    public String name = "";
    @Expose
    public String photo = "";
    @Expose
    public String mobile = "";

    @Expose
    public boolean is_wechat_order_open;

    @Expose
    public int number;

    /**
     * Not exposed, so skipped when Gson excludes unexposed fields.
     */
    public int update_state = 0;
    public int unique_id = 0;
}
