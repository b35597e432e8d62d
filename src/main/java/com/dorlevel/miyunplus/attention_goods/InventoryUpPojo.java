/*
 * Holds one decoded page of inventory records with its page and item totals; the list starts
 * empty, not null.
 */
package com.dorlevel.miyunplus.attention_goods;

import java.io.Serializable;
import java.util.ArrayList;

public class InventoryUpPojo implements Serializable{
    public int pages;
    public int count;
    public ArrayList<InventoryListPojo> list;

    public InventoryUpPojo() {
        list = new ArrayList<>();
    }
}
