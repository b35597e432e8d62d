/*
 * Query parameters for a paged KehuPojo list: page number and size, company id, a position as lng
 * and lat, a range, keywords and type/value filter pairs.
 */
package com.dorlevel.miyunplus.sell.pojo;

import java.util.ArrayList;

public class KehuListFilter {

    /**
     * Sets every scalar field, so the defaults of 30 for page_size, 0 for range and empty keyWords
     * only matter if the fields are reassigned; only filter keeps its initial empty list. Note lng
     * comes before lat in the parameters.
     */
    public KehuListFilter(int page_no, String company_id, double lng, double lat, int range, int page_size, String keyWords) {
        this.page_no = page_no;
        this.company_id = company_id;
        this.lat = lat;
        this.lng = lng;
        this.page_size = page_size;
        this.keyWords = keyWords;
        this.range = range;
    }
    public int page_no;
    public String company_id;
    public ArrayList<KehuListFilterMap> filter = new ArrayList<KehuListFilterMap>();
    public int page_size = 30;
    public double lng;
    public double lat;
    public int range = 0;
    public String keyWords = "";

    public ArrayList<KehuListFilterMap> getFilter() {
        return filter;
    }

    public void setFilter(ArrayList<KehuListFilterMap> filter) {
        this.filter = filter;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
