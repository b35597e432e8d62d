/*
 * Serializable line of a want-goods detail, describing one good with its units of measure,
 * per-unit counts, present flag, original and transferred counts and batch number. Every field
 * carries @Expose, so a Gson instance set to skip unannotated fields still reads and writes all of
 * them.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class WantGoods_Detail_Good_Info implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	public String id;

	@Expose
	public String name;

	@Expose
	public String standard;

	@Expose
	public String imgaddress;

	@Expose
	public ArrayList<ComputeUnitInfo> compute_unit = new ArrayList<ComputeUnitInfo>();

	/**
	 * Uses the same unit type as compute_unit, so each entry pairs a unit name with a figure for
	 * that unit.
	 */
	@Expose
	public ArrayList<ComputeUnitInfo> count = new ArrayList<ComputeUnitInfo>();

	@Expose
	public boolean is_present;

	public ArrayList<ComputeUnitInfo> getCompute_unit() {
		return compute_unit;
	}

	/**
	 * Both setters keep the caller's list itself, so later changes to that list show through this
	 * object.
	 */
	public void setCompute_unit(ArrayList<ComputeUnitInfo> compute_unit) {
		this.compute_unit = compute_unit;
	}

	public ArrayList<ComputeUnitInfo> getCount() {
		return count;
	}

	public void setCount(ArrayList<ComputeUnitInfo> count) {
		this.count = count;
	}

	/**
	 * 商品原要货数量
	 */
	@Expose
	public String want_goods_count;

	@Expose
	public String trans_goods_count;

	@Expose
	public String batchno;

}
