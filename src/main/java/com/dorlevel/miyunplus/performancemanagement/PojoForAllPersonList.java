/*
 * One person's sales row from a Gson-parsed response: group name, sale total, header_url, name and
 * id.
 */
package com.dorlevel.miyunplus.performancemanagement;

import com.google.gson.annotations.Expose;

public class PojoForAllPersonList {

    @Expose
    public String group_name;
    @Expose
    public double sale;
    @Expose
    public String header_url;
    @Expose
    public String name;
    @Expose
    public String id;



}
