/*
 * Holds three strings, super_id, open_id and id, each with a plain getter and setter and no other
 * logic.
 */
package com.dorlevel.miyunplus.sign.pojo;

public class SignScanQRcodeContent {

    private String super_id;
    private String open_id;
    private String id;

    public String getSuper_id() {
        return super_id;
    }

    public void setSuper_id(String super_id) {
        this.super_id = super_id;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
