/*
 * Carries one loading list's header fields through plain getters and setters; every value except
 * the creation time is text and stays null until set.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;

/**
 * 装车单（loading/get）
 */
public class EntruckingListPojo implements Serializable {
	/**
	 * Fixed at 1L so serialized copies stay readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String orderno; // 装车单号
	private String warehouse; // 仓库
	private String saleMan; // 业务员
	private String warehouse_user; // 仓管
	private String warehouse_user_id;
	/**
	 * A primitive long, so it reads 0 when never set; because it holds seconds, multiply by 1000
	 * for java.util.Date, e.g. 1500000000 becomes 1500000000000 ms.
	 */
	private long create_date_time_stamp; // 创建时间（秒）

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getWarehouse() {
		return warehouse;
	}
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	public String getSaleMan() {
		return saleMan;
	}
	public void setSaleMan(String saleMan) {
		this.saleMan = saleMan;
	}
	public String getWarehouse_user() {
		return warehouse_user;
	}
	public void setWarehouse_user(String warehouse_user) {
		this.warehouse_user = warehouse_user;
	}
	public String getWarehouse_user_id() {
		return warehouse_user_id;
	}
	public void setWarehouse_user_id(String warehouse_user_id) {
		this.warehouse_user_id = warehouse_user_id;
	}
	public long getCreate_date_time_stamp() {
		return create_date_time_stamp;
	}
	public void setCreate_date_time_stamp(long create_date_time_stamp) {
		this.create_date_time_stamp = create_date_time_stamp;
	}
}
