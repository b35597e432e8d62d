/*
 * Response holding a want-goods order's approval details, its inbound and outbound warehouses with
 * their ids, a batch number and its goods lines. Each text field starts as an empty string, so an
 * object made by its constructor holds empty text, not null, for every field that is never set.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.net.ResponseBody;

import java.io.Serializable;
import java.util.ArrayList;

public class WantGoods_Detail_Info extends ResponseBody implements Serializable {
	 private static final long serialVersionUID = 1L;
	/**
	 * The only field with neither a description nor a default other than empty text.
	 */
	@Expose
	public String avatar = "";

	/**
	 * 审核人名称
	 */
	@Expose
	public String approve_user = "";

	/**
	 * 审核意见
	 */
	@Expose
	public String approve_opinion = "";

	/**
	 * 审核状态
	 */
	@Expose
	public String approve_status = "";

	/**
	 * 库管员
	 */
	@Expose
	public String warehouse_admin = "";

	/**
	 * 审核日期
	 */
	@Expose
	public String approve_date = "";

	/**
	 * 要货商品列表
	 */
	@Expose
	public ArrayList<WantGoods_Detail_Good_Info> goods_list = new ArrayList<WantGoods_Detail_Good_Info>();

	/**
	 * 调入仓库
	 */
	@Expose
	public String in_wh = "";

	/**
	 * 调入仓库id
	 */
	@Expose
	public String in_wh_id = "";

	/**
	 * 调出仓库
	 */
	@Expose
	public String out_wh = "";

	/**
	 * 调出仓库id
	 */
	@Expose
	public String out_wh_id = "";
	/**
	 * 批次号
	 */
	@Expose
	public String batchno = "";

	/**
	 * Returns the live list, so callers that add to it change this detail directly.
	 */
	public ArrayList<WantGoods_Detail_Good_Info> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(ArrayList<WantGoods_Detail_Good_Info> goods_list) {
		this.goods_list = goods_list;
	}

}
