/*
 * One sale record of the kind AdapterForPersonalSellListRv shows, where sale_id opens the bill. It
 * is Serializable, so it can be stored in Bundles.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PojoForPersonalSellDataList implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    public String sale_id;
    @Expose
    public String cust_name;
    @Expose
    public String type;
    @Expose
    public String time;
    @Expose
    public String url;
    @Expose
    public double sale;
}
