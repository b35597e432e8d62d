/*
 * Holds a list of salesmen, each with an id and a name, as read by Gson.
 */
package com.dorlevel.miyunplus.order_online.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SellmanPojo implements Serializable {

    public class Sellman implements Serializable {
        private static final long serialVersionUID = 1L;
        public String saleman_id, saleman_name;
    }

    @Expose
    public ArrayList<Sellman> saleman_list = new ArrayList<>();
    private static final long serialVersionUID = 1L;

    /**
     * The accessors use the Sellman name, but Gson reads by field name, so the JSON key stays
     * saleman_list.
     */
    public ArrayList<Sellman> getSellman_list() {
        return saleman_list;
    }

    public void setSellman_list(ArrayList<Sellman> saleman_list) {
        this.saleman_list = saleman_list;
    }

}
