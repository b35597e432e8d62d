/*
 * Plain holder for one goods line of a sale: goods id, gift flag, unit sale price and an int array
 * of counts.
 */
package com.dorlevel.sqlite.pojo;

/**
 * 
* @ClassName: NotSellGoodInfo 
* @Description：订单中商品列表信息
*
 */
public class NotSellGoodInfo {
	public String good_id;// 商品id
	public boolean isgift;// 是否赠品
	public double sale_price;// 售价
	public int[] sale_count;// 销售数量

	public NotSellGoodInfo(String good_id, boolean isgift, double sale_price, int[] sale_count) {
		super();
		this.good_id = good_id;
		this.isgift = isgift;
		this.sale_price = sale_price;
		// The array is kept by reference as passed, not copied.
		this.sale_count = sale_count;

	}

	public NotSellGoodInfo() {
		super();
	}

}
