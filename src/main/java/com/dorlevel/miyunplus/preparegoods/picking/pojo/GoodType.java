/*
 * Describes one goods type as plain Gson-annotated fields (id, name, picker count, picker names
 * and a supplier name), with getters and setters and no logic.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GoodType implements Serializable {
    /**
     * Fixing the version at 1L keeps Java deserialization of stored instances working across
     * recompiles, as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id : 1
     * name : 海鲜
     * picking_user_name :
     * picking_user_count : 0
     */

    @Expose
    private String id;                    // 物料类型编号
    @Expose
    private String name;                // 物料类型名字
    /**
     * Primitive int: a JSON object without this key leaves it at 0.
     */
    @Expose
    private int picking_user_count;    // 拣货人数
    @Expose
    private String picking_user_name;    // 拣货人姓名
    @Expose
    private String relname;             //供应商名称

    public String getPicking_user_name() {
        return picking_user_name;
    }

    public void setPicking_user_name(String picking_user_name) {
        this.picking_user_name = picking_user_name;
    }

    public String getRelname() {
        return relname;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicking_user_count() {
        return picking_user_count;
    }

    public void setPicking_user_count(int picking_user_count) {
        this.picking_user_count = picking_user_count;
    }
}
