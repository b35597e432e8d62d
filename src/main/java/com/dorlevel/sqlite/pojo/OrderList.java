/*
 * Response body carrying a list of OrderInfo, which is empty until filled.
 */
package com.dorlevel.sqlite.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.util.ArrayList;
import java.util.List;

public class OrderList extends ResponseBody {
	public List<OrderInfo> order_list = new ArrayList<OrderInfo>();
}
