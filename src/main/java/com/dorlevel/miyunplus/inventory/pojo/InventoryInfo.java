/*
 * Serializable per-warehouse stock row for a good, with a batch number, stock as text and numeric
 * available and change amounts.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import java.io.Serializable;

public class InventoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 仓库id
	public String wh_id;
	// 仓库名称
	public String wh_name;
	// 商品批次号
	public String batchno;
	// 库存数量
	public String qty;
	/**
	 * Nothing in this class links num to available_quantity; each is set on its own.
	 */
	public double num; // 可用量
	public double available_quantity;
	// 变更数量
	public double change_quantity;
	
}
