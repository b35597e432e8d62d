/*
 * One page of delivery notes from a response: pages gives the total page count, and list starts
 * empty, not null, before it is filled.
 */
package com.dorlevel.miyunplus.delivery.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.util.ArrayList;

/**
 * 配送单列表
 *
 * @ClassName:DeliveryList
 * <p/>
 */
public class DeliveryList extends ResponseBody {

    public DeliveryList() {
        super();

    }

    // 总页数
    public int pages;
    public ArrayList<DeliveryInfo> list = new ArrayList<DeliveryInfo>();

}
