/*
 * Serializable record of one unit of measure, holding its name, a conversion quantity and a stock
 * figure.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import java.io.Serializable;

public class ComputeUnitInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 单位名称
	public String name;
	// 单位换算数量
	public double quantity;
	// 现存量
	public double changrate;
}
