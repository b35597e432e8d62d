/*
 * Wraps one quantity string for Counts; the only constructor takes that string, so there is no
 * no-arg constructor.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Qty implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	 public String qty = "";

	 public Qty(String qty) {
		this.qty = qty;
	}

}
