/*
 * Holds one list of id strings; it starts empty with room for 5, which sets only the initial size
 * of the list, not a limit on its length.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.util.ArrayList;

public class PutawayErrorIdList {

    /**
     * putaway_error_id_list : ["KS30867","KS30864"]
     */

    private ArrayList<String> putaway_error_id_list = new ArrayList<>(5);

    public ArrayList<String> getPutaway_error_id_list() {
        return putaway_error_id_list;
    }

    public void setPutaway_error_id_list(ArrayList<String> putaway_error_id_list) {
        this.putaway_error_id_list = putaway_error_id_list;
    }
}
