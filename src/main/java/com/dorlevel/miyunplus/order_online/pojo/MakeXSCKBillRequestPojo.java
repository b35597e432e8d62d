/*
 * Request for making a sales bill: order id, dispatcher, goods lines.
 */
package com.dorlevel.miyunplus.order_online.pojo;

import java.util.ArrayList;

public class MakeXSCKBillRequestPojo {
    public String order_id, dispatching_user;
    public ArrayList<SubmitMakeXSCKBillGoodPojo> order_goods = new ArrayList<>();
}
