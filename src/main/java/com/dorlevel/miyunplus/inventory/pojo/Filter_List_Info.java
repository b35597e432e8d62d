/*
 * One selectable filter option, pairing a stored value with its display label.
 */
package com.dorlevel.miyunplus.inventory.pojo;

public class Filter_List_Info {

	public String value;
	public String label;
}
