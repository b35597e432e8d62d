/*
 * Response type for one filter condition, carrying a label, a type and the value-label options
 * that can be chosen under it.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.dorlevel.miyunplus.net.ResponseBody;

import java.util.ArrayList;

public class Condition_List_Info extends ResponseBody {

	public String label;
	public String type;
	/**
	 * Starts as an empty list, so code that reads it before anything is added finds no options
	 * rather than null.
	 */
	public ArrayList<Filter_List_Info> filter_list = new ArrayList<Filter_List_Info>();
}
