/*
 * Holds one picking bill's header fields; all are text except the creation time, and none has a
 * default, so each reads null until set.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;

/**
 * 拣货单（picking/get/1.1 的 picking_list）。picking_status 为文本："3" 已拣完，"5" 集货。
 */
public class PickingBillDetailPojo implements Serializable {
    /**
     * Fixed at 1L so serialized instances stay readable across rebuilds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderno;             // 拣货单号
    private String warehouse;           // 仓库
    private String warehouse_id;
    private String handler;             // 经手人
    private String salesMan;            // 业务员
    /**
     * Count as text, e.g. "2"; parse it before comparing, since "10" sorts before "2" as text.
     */
    private String picking_count;       // 拣货人数
    /**
     * Compare with equals, e.g. "3".equals(getPicking_status()), which also handles a null status
     * without throwing.
     */
    private String picking_status;      // 拣货状态
    /**
     * A boxed Long, so it can be null, and unboxing a null into a long throws
     * NullPointerException; it holds seconds, so multiply by 1000 for java.util.Date.
     */
    private Long create_date_time_stamp; // 创建时间（秒）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(String warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(String salesMan) {
        this.salesMan = salesMan;
    }

    public String getPicking_count() {
        return picking_count;
    }

    public void setPicking_count(String picking_count) {
        this.picking_count = picking_count;
    }

    public String getPicking_status() {
        return picking_status;
    }

    public void setPicking_status(String picking_status) {
        this.picking_status = picking_status;
    }

    public Long getCreate_date_time_stamp() {
        return create_date_time_stamp;
    }

    public void setCreate_date_time_stamp(Long create_date_time_stamp) {
        this.create_date_time_stamp = create_date_time_stamp;
    }
}
