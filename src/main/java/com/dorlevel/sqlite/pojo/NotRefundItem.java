/*
 * Pairs a NotRefundInfo with an int _id and a shop string. Without arguments, info and shop stay
 * null.
 */
package com.dorlevel.sqlite.pojo;

/**
 * 
* @ClassName: NotRefundItem 
* @Description: 未保存的销售退货信息组装
*
 */
public class NotRefundItem {
	public NotRefundInfo info;
	public int _id;
	public String shop;

	public NotRefundItem() {
		super();
	}

	public NotRefundItem(NotRefundInfo info, int _id, String shop) {
		super();
		this.info = info;
		this._id = _id;
		this.shop = shop;
	}

}
