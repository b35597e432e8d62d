/*
 * Pairs a list of customers with a list of goods detail lines for loading, both starting as empty
 * ArrayLists rather than null.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class EntruckingCustomersAndDetails implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<EntruckingCustomersList>  customer_list	= new ArrayList<EntruckingCustomersList>();
    private ArrayList<EntruckingDetailList>  detail_list = new ArrayList<EntruckingDetailList>();

    public ArrayList<EntruckingCustomersList> getCustomer_list() {
        return customer_list;
    }
    /**
     * Replaces the list reference; passing null makes the getter return null afterwards.
     */
    public void setCustomer_list(ArrayList<EntruckingCustomersList> customer_list) {
        this.customer_list = customer_list;
    }


    public ArrayList<EntruckingDetailList> getDetail_list() {
        return detail_list;
    }
    public void setDetail_list(ArrayList<EntruckingDetailList> detail_list) {
        this.detail_list = detail_list;
    }

}
