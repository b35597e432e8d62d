/*
 * Pairs a price with a list of Qty entries, both marked @Expose for Gson.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class Counts implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	 public double price;

	public Counts() {
	}

	public Counts(String qty) {
		// Field initializers run before this body, so count already exists here; new Counts("3")
		// ends up holding one Qty with qty "3".
		count.add(new Qty(qty));
	}

	@Expose
	 public ArrayList<Qty> count = new ArrayList<>();

	public ArrayList<Qty> getCount() {
		return count;
	}

	public void setCount(ArrayList<Qty> count) {
		this.count = count;
	}
}
