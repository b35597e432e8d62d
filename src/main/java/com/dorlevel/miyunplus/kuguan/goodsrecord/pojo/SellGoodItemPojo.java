/*
 * Response body for a list of goods: a total count, the SellGoodInfo rows (starting as an empty
 * list) and an is_presss value defaulting to 0.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;

import java.util.ArrayList;

public class SellGoodItemPojo extends ResponseBody {
    public int total;
    public ArrayList<SellGoodInfo> rows = new ArrayList<>();
    public int is_presss = 0;
}
