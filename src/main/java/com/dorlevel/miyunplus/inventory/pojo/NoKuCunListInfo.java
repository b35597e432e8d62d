/*
 * Serializable wrapper around a list of strings, which is read and replaced as a whole.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import java.io.Serializable;
import java.util.List;

public class NoKuCunListInfo implements Serializable{

	/**
	 * Null until setGoodList is called, and the setter keeps the caller's list itself.
	 */
	private List<String> goodList;

	public List<String> getGoodList() {
		return goodList;
	}

	public void setGoodList(List<String> goodList) {
		this.goodList = goodList;
	}

}
