/*
 * Holds one unit name and its quantity text; both start as empty strings, so the getters return ""
 * rather than null unless null is set explicitly.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;

/**
 * 一个单位的数量：name 为单位名，value 为数量文本（如 "3"）
 */
public class GoodsNum implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name = "";
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
