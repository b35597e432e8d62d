/*
 * Groups customer-location lists and route lists into one serializable holder. Every list starts
 * empty, so each getter returns a non-null list until a setter stores null.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickUpPojo implements Serializable {
    private List<CustomerLocationPojo> focusUp = new ArrayList<>();

    private List<CustomerLocationPojo> nofocus = new ArrayList<>();

    private List<RoutePojo> noPickRoute = new ArrayList<>(); // 未拣货路线

    private List<RoutePojo> pickedRoute = new ArrayList<>();   //已拣货路线

    private List<RoutePojo> allPickRoute = new ArrayList<>(); // 全部路线

    public List<RoutePojo> getPickedRoute() {
        return pickedRoute;
    }

    public void setPickedRoute(List<RoutePojo> pickedRoute) {
        this.pickedRoute = pickedRoute;
    }

    /**
     * Accessor names differ from the field names: getPickUp and setPickUp work on focusUp, and
     * getNoPickUp and setNoPickUp work on nofocus. Renaming either side must keep this pairing.
     */
    public List<CustomerLocationPojo> getPickUp() {
        return focusUp;
    }

    public void setPickUp(List<CustomerLocationPojo> focusUp) {
        this.focusUp = focusUp;
    }

    public List<CustomerLocationPojo> getNoPickUp() {
        return nofocus;
    }

    public void setNoPickUp(List<CustomerLocationPojo> nofocus) {
        this.nofocus = nofocus;
    }

    public List<RoutePojo> getNoPickRoute() {
        return noPickRoute;
    }

    public void setNoPickRoute(List<RoutePojo> noPickRoute) {
        this.noPickRoute = noPickRoute;
    }

    public List<RoutePojo> getAllPickRoute() {
        return allPickRoute;
    }

    public void setAllPickRoute(List<RoutePojo> allPickRoute) {
        this.allPickRoute = allPickRoute;
    }
}
