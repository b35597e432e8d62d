/*
 * Groups want-goods order summaries under one warehouse, which is identified by its id and name.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WantGoods_List_Info {

	/**
	 * 仓库id
	 */
	@Expose
	public String wh_id;

	/**
	 * 仓库名称
	 */
	@Expose
	public String wh_name;

	/**
	 * Starts empty, so a warehouse with no orders gives an empty list.
	 */
	@Expose
    public ArrayList<WantGoods_List_Order_Info> list = new ArrayList<WantGoods_List_Order_Info>();

	public ArrayList<WantGoods_List_Order_Info> getList() {
		return list;
	}

	/**
	 * Replaces the list with the caller's list itself, not a copy.
	 */
	public void setList(
			ArrayList<WantGoods_List_Order_Info> list) {
		this.list = list;
	}

	

}
