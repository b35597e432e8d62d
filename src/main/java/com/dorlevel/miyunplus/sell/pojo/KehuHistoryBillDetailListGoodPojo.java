/*
 * One goods line of a bill: name, standard, sale price, total money, a price-mode flag, a gift
 * flag, its Counts entries, the available compute units and the UnitInfo chosen from them.
 * selectUnit carries no @Expose, so Gson skips it when built to exclude unexposed fields.
 */
package com.dorlevel.miyunplus.sell.pojo;

import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品bill
 * 
 */
public class KehuHistoryBillDetailListGoodPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public String name;

	@Expose
	public String standard;

	@Expose
	 public double sale_price;

	@Expose
	 public double sum_money;

	/**
	 * Through the implicit no-arg constructor the initializer runs first, so a JSON reply without
	 * pricemode leaves it false.
	 */
	@Expose
	public boolean pricemode = false;

	@Expose
	public boolean isgift;
	@Expose
	public ArrayList<Counts> counts = new ArrayList<Counts>();

	public ArrayList<Counts> getCounts() {
		return counts;
	}

	public void setCounts(ArrayList<Counts> counts) {
		this.counts = counts;
	}
	
	/**
	 * Both list fields start empty rather than null, but their setters accept null.
	 */
	@Expose
	public ArrayList<ComputeUnitInfo> compute_unit = new ArrayList<ComputeUnitInfo>();//单位表

	public ArrayList<ComputeUnitInfo> getCompute_unit() {
		return compute_unit;
	}

	public void setCompute_unit(ArrayList<ComputeUnitInfo> compute_unit) {
		this.compute_unit = compute_unit;
	}

	/**
	 * 已选的计算单位
	 */
	public UnitInfo selectUnit = new UnitInfo();

}
