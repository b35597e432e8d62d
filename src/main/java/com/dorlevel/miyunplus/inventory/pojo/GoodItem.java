/*
 * Paged response of goods, holding a total count, a page count, the goods on this page and a
 * present flag.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.util.ArrayList;

public class GoodItem extends ResponseBody {

	public int count;
	public int pages;
	/**
	 * Starts empty, so a page with no goods still gives an empty list.
	 */
	public ArrayList<GoodInfo> list = new ArrayList<GoodInfo>();
	/**
	 * 是否是赠品，0不是，1是
	 */
	public int is_presss = 0;
}
