/*
 * One search result with an id and name, both defaulting to empty strings.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchPojo implements Serializable {//搜索列表项
	

	@Expose
	public String id = "";

	@Expose
	public String name = "";

}
