/*
 * Holds the vehicle list reply; each row gives a vehicle id and its plate number.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import java.util.ArrayList;

/**
 * @Description:配送车辆 (tVehicleApp/list)
 * <p>
 */
public class DeliveryPSCheInfoPojo {
    /**
     * Starts empty, so an instance whose list is never filled returns an empty list rather than
     * null.
     */
    private ArrayList<TVehicleList> tVehicleList = new ArrayList<>();

    public ArrayList<TVehicleList> gettVehicleList() {
        return tVehicleList;
    }

    public static class TVehicleList {
        private String id;
        private String numb;//车牌号

        public String getId() {
            return id;
        }

        public String getNumb() {
            return numb;
        }
    }
}
