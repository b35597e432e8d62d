/*
 * A page of KehuPojo records with pages and count defaulting to 0; list starts null until set or
 * parsed.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class KehuList implements Serializable{
	private static final long serialVersionUID = 1L;

	@Expose
	public ArrayList<KehuPojo> list;

	@Expose
	public int pages = 0;

	@Expose
	public int count = 0;

	public ArrayList<KehuPojo> getList() {
		return list;
	}

	public void setList(ArrayList<KehuPojo> list) {
		this.list = list;
	}
}
