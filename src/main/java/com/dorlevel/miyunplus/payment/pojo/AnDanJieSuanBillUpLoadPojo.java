package com.dorlevel.miyunplus.payment.pojo;

import com.google.gson.annotations.Expose;

/**
 * One bill of a settle-by-bills request (an element of bills_list): which bill, how much of it is
 * settled, and the bill's update date as it was read.
 */
public class AnDanJieSuanBillUpLoadPojo {
	@Expose
	public String bill_id;// 账单号
	@Expose
	public double getmoney;// 结算金额
	@Expose
	public String update_date;

	public AnDanJieSuanBillUpLoadPojo(String bill_id, double getmoney, String update_date) {
		this.bill_id = bill_id;
		this.getmoney = getmoney;
		this.update_date = update_date;
	}
}
