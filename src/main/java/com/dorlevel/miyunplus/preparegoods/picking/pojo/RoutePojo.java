/*
 * Pairs a route id with its display name for gathering goods; both are null until set.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;

/**
 * 集货的线路
 */
public class RoutePojo implements Serializable {

    private String routeId;
    private String routeName;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
