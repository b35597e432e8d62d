/*
 * A route entry for goods checking: a name, a route label, a display flag and a warehouse id, all
 * settable.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import java.io.Serializable;

/**
 * 验货的线路。route 为线路名称，type 为 1 时显示标记。
 */
public class RoutePojo implements Serializable {

    private String name;
    private String route;
    /**
     * Defaults to 0, so no mark shows unless type is set to 1.
     */
    private int type;
    /**
     * Stays null until parsed or set.
     */
    private String warehouseId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }
}
