/*
 * Carries a customer's tag names in a list that starts empty rather than null.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户标签 (mall "user/customer/tag")
 */
public class KehuTags {
	@Expose
	public List<String> tags = new ArrayList<>();

	public List<String> getTags() {
		return tags;
	}
}
