/*
 * Stores the constructor argument in A, plus an ischosen flag starting false.
 */
package com.dorlevel.miyunplus.sell.pojo;

public class ShouZiPinYinPojo {
	public String A;
	public boolean ischosen = false;

	public ShouZiPinYinPojo(String initial) {
		this.A = initial;
	}
}
