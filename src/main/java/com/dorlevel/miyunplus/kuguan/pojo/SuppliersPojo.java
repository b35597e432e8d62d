/*
 * Holds one supplier's contact details as read-only text; supperId is its only identifier field.
 */
package com.dorlevel.miyunplus.kuguan.pojo;

import java.io.Serializable;

/**
 * One supplier (wisdom/supplier/list, save, update); passed between screens under "data".
 */
public class SuppliersPojo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
     * change stops previously serialized copies from being read.
     */
    private String supperId;
    private String name;//单位名称
    private String master;//联系人
    private String mastermobile;//联系电话
    private String email;
    private String address;
    private String remark;

    public String getSupperId() {
        return supperId;
    }

    public String getName() {
        return name;
    }

    public String getMaster() {
        return master;
    }

    public String getMastermobile() {
        return mastermobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }
}
