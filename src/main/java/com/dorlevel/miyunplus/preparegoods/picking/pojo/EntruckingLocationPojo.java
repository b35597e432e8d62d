/*
 * One selectable loading spot on the page; unlike the other types here it is not Serializable, so
 * it cannot travel as a Serializable extra.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

/**
 * 一个装车位（编号从 1 起），ischose 为是否选中
 */
public class EntruckingLocationPojo {

    /**
     * Set only in the constructor; there is no setter.
     */
    private int locationNumber;
    private boolean ischose = false;

    public EntruckingLocationPojo(int locationNumber) {
        this.locationNumber = locationNumber;
    }

    public int getLocationNumber() {
        return locationNumber;
    }

    public boolean ischose() {
        return ischose;
    }

    public void setIschose(boolean ischose) {
        this.ischose = ischose;
    }
}
