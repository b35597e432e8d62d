/*
 * Lists delivery points that are already dispatched, each as a customer name, a route name and
 * pickup-area text.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 校验装车单时已被调度的配送点（LoadingApp/checkLoading 回复码 100）
 */
public class DiaoduRemoveKehuPojo implements Serializable {

    /**
     * No initializer, so it stays null unless set; check it before iterating.
     */
    private ArrayList<LoadedList> loadedList;

    public ArrayList<LoadedList> getLoadedList() {
        return loadedList;
    }

    public void setLoadedList(ArrayList<LoadedList> loadedList) {
        this.loadedList = loadedList;
    }

    /**
     * 已调度的配送点：客户、线路、提货区域
     */
    public static class LoadedList implements Serializable {
        private String customerName;
        private String routeName;
        /**
         * All three fields are plain text with no defaults, so any missing one reads as null.
         */
        private String ytqu;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getYtqu() {
            return ytqu;
        }

        public void setYtqu(String ytqu) {
            this.ytqu = ytqu;
        }
    }
}
