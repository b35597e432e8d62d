/*
 * Summary of one want-goods order, holding its id, order number, approval status and date, all
 * kept as text and marked with @Expose.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.google.gson.annotations.Expose;

public class WantGoods_List_Order_Info {

	/**
	 * 要货单ID
	 */
	@Expose
	public String id;

	/**
	 * 要货单号
	 */
	@Expose
	public String orderno;

	/**
	 * 要货单状态
	 */
	@Expose
	public String approve_status;

	/**
	 * 商货时间
	 */
	@Expose
	public String order_date;

}
