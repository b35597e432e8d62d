/*
 * Pairs a NotOrderSellInfo with an int _id and a shop string. The no-argument constructor leaves
 * info and shop null and _id at 0.
 */
package com.dorlevel.sqlite.pojo;

/**
 * 
* @ClassName: NotOrderSellItem 
* @Description: 未保存的销售订单信息组装
*
 */
public class NotOrderSellItem {
	public NotOrderSellInfo info;
	public int _id;
	public String shop;

	public NotOrderSellItem() {
		super();
	}

	public NotOrderSellItem(NotOrderSellInfo info, int _id, String shop) {
		super();
		this.info = info;
		this._id = _id;
		this.shop = shop;
	}

}
