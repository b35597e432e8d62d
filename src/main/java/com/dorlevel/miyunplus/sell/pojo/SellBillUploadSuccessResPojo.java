/*
 * Server reply after a bill upload: order number, balance, a settlement flag and an order date.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

/**
 * 提交bill成功后，服务器返回结果
 * 
 */
public class SellBillUploadSuccessResPojo {
	@Expose
	public String orderno;

	@Expose
	public double balance;

	@Expose
	public String settleAccounts_flag;

	@Expose
	private Long order_date;

	public Long getOrder_date() {
		// getOrder_date never returns null, so callers can unbox it; a missing date reads as 0.
		if (order_date == null) {
			return 0l;
		}
		return order_date;
	}
	public void setOrder_date(Long order_date) {
		this.order_date = order_date;
	}
}
