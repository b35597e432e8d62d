/*
 * One group's entry, with sale total, group_id, name and headman_header_url, read by Gson through
 * its @Expose fields.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

public class PojoForGroupsInfoList {

    @Expose
    public double sale;
    @Expose
    public String group_id;
    @Expose
    public String name;
    @Expose
    public String headman_header_url;
}
