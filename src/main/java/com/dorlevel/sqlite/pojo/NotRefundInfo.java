/*
 * Plain holder for one return record: price type, company, customer and warehouse ids, amount due,
 * amount paid and payment type. Its goods lines are kept as NotRefundGoodInfo entries in
 * good_list.
 */
package com.dorlevel.sqlite.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName: NotRefundInfo
 * @Description: 未提交的销售退货信息
 *
 */
public class NotRefundInfo {
	public int sale_price_type;// 退货单价类型
	public String company_id;// 客户唯一标识
	public String customer_id;// 客户id
	public String wh_id;// 仓库id
	public double should_paymoney;// 应付
	public double paymoney;// 实付
	public int pay_type;// 支付方式
	/**
	 * Starts as an empty list under both constructors, so callers can add lines without a null
	 * check. Neither constructor takes any lines.
	 */
	public List<NotRefundGoodInfo> good_list = new ArrayList<NotRefundGoodInfo>();

	public NotRefundInfo() {
		super();
	}

	public NotRefundInfo(int sale_price_type, String company_id, String customer_id, String wh_id, double should_paymoney,
			double paymoney, int pay_type) {
		super();
		this.sale_price_type = sale_price_type;
		this.company_id = company_id;
		this.customer_id = customer_id;
		this.wh_id = wh_id;
		this.should_paymoney = should_paymoney;
		this.paymoney = paymoney;
		this.pay_type = pay_type;
	}

}
