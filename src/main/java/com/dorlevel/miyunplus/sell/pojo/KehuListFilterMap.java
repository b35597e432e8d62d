/*
 * One type/value pair for KehuListFilter.filter; the constructor replaces both empty-string
 * defaults.
 */
package com.dorlevel.miyunplus.sell.pojo;

public class KehuListFilterMap {
    public KehuListFilterMap(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String value = "";
    public String type = "";
}
