/*
 * Carries two exposed text fields, update_date and content, which start empty instead of null.
 */
package com.dorlevel.miyunplus.pojo;

import com.google.gson.annotations.Expose;

public class NewsPoJo {
    @Expose
    public String update_date ="";
    @Expose
    public String content = "";
}
