/*
 * A page of SearchPojo items with pages and count defaulting to 0; list starts null.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchList implements Serializable {

	@Expose
	public ArrayList<SearchPojo> list;

	@Expose
	public int pages = 0;

	@Expose
	public int count = 0;

}
