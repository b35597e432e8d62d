/*
 * Parsed from the goods/allCollection reply; list holds rows, pages and count drive paging and
 * title.
 */
package com.dorlevel.miyunplus.attention_goods;

import java.io.Serializable;
import java.util.ArrayList;

public class DatePojo implements Serializable {
    ArrayList<AttentionPojo> list=new ArrayList<>();
    ArrayList<OrderDetailPojo> List=new ArrayList<>();
    public int pages;
    public int count;
}
