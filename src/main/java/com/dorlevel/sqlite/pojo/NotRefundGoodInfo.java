/*
 * Plain holder for one returned goods line: goods id, reason, unit return price and an int array
 * of return counts.
 */
package com.dorlevel.sqlite.pojo;

public class NotRefundGoodInfo {
	public String good_id;// 商品id
	public String cause;// 退货原因
	public double return_price;// 退货单价
	public int[] return_count;// 退货数量

	public NotRefundGoodInfo(String good_id, String cause, double return_price, int[] return_count) {
		super();
		this.good_id = good_id;
		this.cause = cause;
		this.return_price = return_price;
		// The array is stored as passed, not copied, so later changes made by the caller show
		// through here.
		this.return_count = return_count;

	}

	public NotRefundGoodInfo() {
		super();
	}

}
