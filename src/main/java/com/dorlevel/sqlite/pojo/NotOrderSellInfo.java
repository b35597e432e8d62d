/*
 * Plain holder for one sale order record: price type, company, customer and warehouse ids, amount
 * due, amount received, discount, payment type, an order id and a state. Its goods lines live in
 * good_list, which starts empty and is filled by callers.
 */
package com.dorlevel.sqlite.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName: NotOrderSellInfo 
* @Description: 未提交的销售订单信息
*
 */
public class NotOrderSellInfo {
	public int sale_price_type;
	public String company_id;
	public String customer_id;
	public String wh_id;
	public double should_getmoney;
	public double getmoney;
	public double preferential_money;
	public int pay_type;
	public String order_id;
	/**
	 * The full constructor always sets this to 2. The no-argument constructor leaves it at 0.
	 */
	public int state;
	public List<NotSellGoodInfo> good_list = new ArrayList<NotSellGoodInfo>();

	public NotOrderSellInfo() {
		super();
	}

	public NotOrderSellInfo(int sale_price_type, String company_id, String customer_id, String wh_id, double should_getmoney,
			double getmoney, double preferential_money, int pay_type, String order_id) {
		super();
		this.sale_price_type = sale_price_type;
		this.company_id = company_id;
		this.customer_id = customer_id;
		this.wh_id = wh_id;
		this.should_getmoney = should_getmoney;
		this.getmoney = getmoney;
		this.preferential_money = preferential_money;
		this.pay_type = pay_type;
		this.order_id = order_id;
		this.state = 2;
	}

}
