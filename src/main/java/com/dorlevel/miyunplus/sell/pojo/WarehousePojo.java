/*
 * Pairs a count with a warehouse id; neither field has @Expose.
 */
package com.dorlevel.miyunplus.sell.pojo;

import java.io.Serializable;

public class WarehousePojo implements Serializable{

	public int count;
	public String warehouseId;

}
