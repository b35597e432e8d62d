/*
 * Carries one parsed server response: several lists plus customer, date and paging fields, with
 * every list starting empty rather than null.
 */
package com.dorlevel.miyunplus.future;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FuturePojo implements Serializable {
    public List<FutureGoods> goodsToAll = new ArrayList<>();
    public List<FutureGoods> goodsToCustomer = new ArrayList<>();
    public List<FutureCustomers> customersToForecast = new ArrayList<>();
    /**
     * The order rows; this is the only part read by the detail screen.
     */
    public List<FutureOrderPojo> list = new ArrayList<>();
    public String customerName;
    public String customerMobile;
    public String customerMName;
    public String lastDate;
    public String nextDate;
    public int count;
    public int pageCount;
}
