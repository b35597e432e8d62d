/*
 * Holds goods stock per warehouse. Each Inventory_list ties a goods_id to the warehouses that hold
 * it, and each Warehouse_list gives a warehouse id, name, unit and count.
 */
package com.dorlevel.miyunplus.order_online.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Good_WareHouseListPojo implements Serializable {

    private static final long serialVersionUID = 1L;

    public class Warehouse_list implements Serializable {
        private static final long serialVersionUID = 1L;
        public String warehouse_id, warehouse_name, unit;
        /**
         * Whole-number quantity, read in the unit field beside it.
         */
        public int count;
    }

    public class Inventory_list implements Serializable {
        private static final long serialVersionUID = 1L;
        public String goods_id;
        /**
         * Starts as an empty list, so a response without this key still leaves a list to read
         * rather than null.
         */
        public ArrayList<Warehouse_list> warehouse_list = new ArrayList<>();

        public ArrayList<Warehouse_list> getWarehouse_list() {
            return warehouse_list;
        }

        public void setWarehouse_list(ArrayList<Warehouse_list> warehouse_list) {
            this.warehouse_list = warehouse_list;
        }

    }

    public ArrayList<Inventory_list> inventory_list = new ArrayList<>();
    /**
     * A single count for the whole response, separate from the per-goods lists.
     */
    public int warehouse_count;


    public ArrayList<Inventory_list> getInventory_list() {
        return inventory_list;
    }

    public void setInventory_list(ArrayList<Inventory_list> inventory_list) {
        this.inventory_list = inventory_list;
    }

}
