package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;

/**
 * 拣货人：name 为姓名，relname 为负责的分类，多个以 '@' 分隔
 */
public class PickUser implements Serializable {

    /**
     * No default, so it is null until set.
     */
    private String name;
    /**
     * Defaults to "", and "".split("@") gives one empty element, not zero; "a@b" gives two.
     */
    private String relname = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelname() {
        return relname;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }
}
