package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class EntruckingCustomersList	implements Serializable{
	/**
	 * Changing this value stops instances serialized with the old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String customer_id;
	private String customer_name;
	/**
	 * Status codes are kept as text and must be compared as strings.
	 */
	private String document_status;
	private String customer_code;
	private String customer_range;

	private String pick_status; // 配货单状态

	private String area; // 地址

	/**
	 * Starts as an empty list, so getCustomer_area() is non-null unless setCustomer_area(null) was
	 * called.
	 */
	private ArrayList<String> customer_area	= new ArrayList<String>();

	public String getPick_status() {
		return pick_status;
	}
	public void setPick_status(String pick_status) {
		this.pick_status = pick_status;
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}

	public String getCustomer_range() {
		return customer_range;
	}
	public void setCustomer_range(String customer_range) {
		this.customer_range = customer_range;
	}


	/**
	 * @return the customer_id
	 */
	public String getCustomer_id() {
		return customer_id;
	}
	/**
	 * @param customer_id the customer_id to set
	 */
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	/**
	 * @return the customer_name
	 */
	public String getCustomer_name() {
		return customer_name;
	}
	/**
	 * @param customer_name the customer_name to set
	 */
	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}


	/**
	 * @return the document_status
	 */
	public String getDocument_status() {
		return document_status;
	}
	/**
	 * @param document_status the document_status to set
	 */
	public void setDocument_status(String document_status) {
		this.document_status = document_status;
	}
	/**
	 * @return the customer_code
	 */
	public String getCustomer_code() {
		return customer_code;
	}
	/**
	 * @param customer_code the customer_code to set
	 */
	public void setCustomer_code(String customer_code) {
		this.customer_code = customer_code;
	}
	/**
	 * @return 区域
	 */
	public ArrayList<String> getCustomer_area() {
		// Returns the live list, so adding to it changes this object.
		return customer_area;
	}
	/**
	 * @param customer_area 区域集合
	 */
	public void setCustomer_area(ArrayList<String> customer_area) {
		// Replaces the list outright rather than copying into it.
		this.customer_area = customer_area;
	}


}
