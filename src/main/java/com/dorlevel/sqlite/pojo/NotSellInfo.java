/*
 * Plain holder for one sale record: price type, company, customer and warehouse ids, amount due,
 * amount received, discount and payment type. It has the same fields as NotOrderSellInfo except
 * that it has no order id or state.
 */
package com.dorlevel.sqlite.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: NotSellInfo
 * @Description: 未提交的销售信息
 *
 */
public class NotSellInfo {
	public int sale_price_type;// 销售单价类型
	public String company_id;// 客户唯一标识
	public String customer_id;// 客户id
	public String wh_id;// 仓库id
	public double should_getmoney;// 应收
	public double getmoney;// 收款
	public double preferential_money;// 优惠
	public int pay_type;// 支付方式
	/**
	 * Empty under both constructors. Goods lines are only added by callers.
	 */
	public List<NotSellGoodInfo> good_list = new ArrayList<NotSellGoodInfo>();

	public NotSellInfo() {
		super();
	}

	public NotSellInfo(int sale_price_type, String company_id, String customer_id, String wh_id, double should_getmoney,
			double getmoney, double preferential_money, int pay_type) {
		super();
		this.sale_price_type = sale_price_type;
		this.company_id = company_id;
		this.customer_id = customer_id;
		this.wh_id = wh_id;
		this.should_getmoney = should_getmoney;
		this.getmoney = getmoney;
		this.preferential_money = preferential_money;
		this.pay_type = pay_type;
	}

}
