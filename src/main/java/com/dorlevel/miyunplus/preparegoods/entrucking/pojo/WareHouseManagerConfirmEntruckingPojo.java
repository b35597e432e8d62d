/*
 * Holds two string identifiers, billid and warehouse_user_id, with plain accessors and no
 * validation or other logic.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

public class WareHouseManagerConfirmEntruckingPojo {

    private String billid;
    private String warehouse_user_id;

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public String getWarehouse_user_id() {
        return warehouse_user_id;
    }

    public void setWarehouse_user_id(String warehouse_user_id) {
        this.warehouse_user_id = warehouse_user_id;
    }
}
