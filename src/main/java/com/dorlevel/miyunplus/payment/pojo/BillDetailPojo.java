/*
 * Carries one bill record read through Gson, plus a local ischose selection flag that has no
 * @Expose, so Gson skips it when it is set to honour only exposed fields.
 */
package com.dorlevel.miyunplus.payment.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BillDetailPojo implements Serializable {
	private static final long serialVersionUID = 1L;
	@Expose
	public String id;// 账单号
	@Expose
	public String order_date;// 账单时间
	@Expose
	private String update_date;
	@Expose
	public String orderno;// 账单主题
	@Expose
	public double getmoney;// 应结款

	public boolean ischose = false;// 选中，默认为不选中

	/**
	 * Builds a bill from an id, update date and amount and marks it selected; order_date and
	 * orderno stay null.
	 */
	public BillDetailPojo(String id, String update_date, double getmoney) {
		super();
		this.id = id;
		this.update_date = update_date;
		this.getmoney = getmoney;
		ischose = true;
	}

	public BillDetailPojo() {
		super();
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

}
