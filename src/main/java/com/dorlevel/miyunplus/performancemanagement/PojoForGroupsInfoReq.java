/*
 * Response wrapper holding a date, the total sale and the list of group entries, with a getter and
 * setter for that list.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class PojoForGroupsInfoReq {

    @Expose
    public String date;
    @Expose
    public double total_sale;
    @Expose
    public ArrayList<PojoForGroupsInfoList> groups;

    public ArrayList<PojoForGroupsInfoList> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<PojoForGroupsInfoList> groups) {
        this.groups = groups;
    }



}
