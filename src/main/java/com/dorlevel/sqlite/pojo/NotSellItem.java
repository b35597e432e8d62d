/*
 * Pairs a NotSellInfo with an int _id and a shop string. Without arguments, info and shop stay
 * null.
 */
package com.dorlevel.sqlite.pojo;

/**
 * 
 * @ClassName: NotSellItem
 * @Description: 未保存的销售信息组装
 *
 */
public class NotSellItem {
	public NotSellInfo info;
	public int _id;
	public String shop;

	public NotSellItem() {
		super();
	}

	public NotSellItem(NotSellInfo info, int _id, String shop) {
		super();
		this.info = info;
		this._id = _id;
		this.shop = shop;
	}

}
