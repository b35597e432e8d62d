/*
 * Detail of a single bill, extending ResponseBody with bill number, dates, payment type, money
 * totals, customer id and name, and the goods lines in list. kehu and orderType have no @Expose,
 * so Gson skips them when it excludes unexposed fields; kehu starts as an empty KehuPojo.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.net.ResponseBody;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单条bill
 *
 */
public class KehuHistoryBillDetailPojo extends ResponseBody implements
		Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	public String bill_no;

	@Expose
	public String date;

	/**
	 * Only update_date is private, reached through getUpdate_date and setUpdate_date; Gson still
	 * fills private fields by reflection.
	 */
	@Expose
	private String update_date;

	@Expose
	public String pay_type;
	@Expose
	public String sale_price_type;
	@Expose
	public double preferential_money;
	@Expose
	public double getmoney;
	@Expose
	public double should_getmoney;
	@Expose
	public double balance;
	@Expose
	public String cust_id;
	@Expose
	public String cust_name;
	@Expose
	public String isPayment;

	public KehuPojo kehu = new KehuPojo();
	/**
	 * Starts as an empty list, so iterating it is safe until setList or JSON replaces it with
	 * null.
	 */
	@Expose
	public ArrayList<KehuHistoryBillDetailListGoodPojo> list = new ArrayList<>();

	public ArrayList<KehuHistoryBillDetailListGoodPojo> getList() {
		return list;
	}
	public void setList(ArrayList<KehuHistoryBillDetailListGoodPojo> list) {
		this.list = list;
	}



	/**
	 * 订单类型
	 */
	public String orderType;



	public String getUpdate_date() {
		return update_date;
	}
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}
}
