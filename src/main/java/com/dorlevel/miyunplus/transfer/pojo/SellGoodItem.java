/*
 * Response body carrying a list of SellGoodInfo entries, with pages and count values and an
 * examine flag.
 */
package com.dorlevel.miyunplus.transfer.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.util.ArrayList;

public class SellGoodItem extends ResponseBody {
    public String is_sales_examine;//是否需要提交申请
    public int pages;
    public int count;

    public int is_presss = 0;
    public ArrayList<SellGoodInfo> list = new ArrayList<>();

}
