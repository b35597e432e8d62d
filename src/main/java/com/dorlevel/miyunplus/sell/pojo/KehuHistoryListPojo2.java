/*
 * One history row whose fields are private and boxed, so a value missing from JSON stays null.
 * Each getter swaps null for a default instead of passing it on.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class KehuHistoryListPojo2 implements Serializable{
	private static final long serialVersionUID = 1L;

	@Expose
	private String id;
	
	@Expose
	private String no;
	
	@Expose
	private String date;
	
	@Expose
	private String type;
	
	@Expose
	private Double money;
	
	@Expose
	private Double balance;

	@Expose
	private String isPayment;



	public String getId() {
		// getId never returns null; an absent id reads as "-1".
		if (id==null) {
			return "-1";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * An absent no reads as "1" and an absent isPayment as "0", unlike date and type, which fall
	 * back to the empty string.
	 */
	public String getNo() {
		if (no==null) {
			return "1";
		}
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getDate() {
		if (date == null) {
			return "";
		}
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		if (type == null) {
			return "";
		}
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returning a null Double as double would throw NullPointerException on unboxing, so null
	 * money reads as 0.0.
	 */
	public double getMoney() {
		if (money == null) {
			return 0;
		}
		return money;
	}

	/**
	 * The setter takes a primitive double, so money cannot be set back to null through it.
	 */
	public void setMoney(double money) {
		this.money = money;
	}

	/**
	 * Same null-to-0.0 guard as getMoney.
	 */
	public double getBalance() {
		if (balance == null) {
			return 0;
		}
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getIsPayment() {
		if (isPayment == null) {
			return "0";
		}
		return isPayment;
	}

	public void setIsPayment(String isPayment) {
		this.isPayment = isPayment;
	}
}
