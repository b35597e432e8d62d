/*
 * A page of KehuHistoryListPojo2 entries with count and pages; list has no initializer and stays
 * null until set or parsed.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class KehuHistoryListPojo1 {

	@Expose
	public int count;


	@Expose
	public ArrayList<KehuHistoryListPojo2> list;

	@Expose
	public int pages;

	public ArrayList<KehuHistoryListPojo2> getList() {
		return list;
	}
	public void setList(ArrayList<KehuHistoryListPojo2> list) {
		this.list = list;
	}
	
	
}
