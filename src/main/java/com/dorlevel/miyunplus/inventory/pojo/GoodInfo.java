/*
 * Serializable description of one good, holding its identity, image, specification, several
 * quantities kept as text, its units of measure and its per-warehouse inventory rows.
 */
package com.dorlevel.miyunplus.inventory.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// ID
	public String good_id;
	// 图片地址
	public String imgaddress;
	// 商品名称
	public String name;
	// 商品规格
	public String standard;

	// 商品数量
	public String qty;

	/**
	 * Both lists start empty, so a good built without units or warehouse rows gives empty loops,
	 * not null.
	 */
	public List<ComputeUnitInfo> compute_unit = new ArrayList<ComputeUnitInfo>();

	public String inventoryQty;
	public String availableQuantity; // 可用量
	public String shopQty;
	// 商品对应的仓库的信息，将盘点的所有信息都放入在里面
	public ArrayList<InventoryInfo> inventory = new ArrayList<InventoryInfo>();

	//是否赠品
	public boolean is_present;

	//标识无库存的商品
	public boolean isNoKuCun = false;

	/**
	 * Defaults to true, while the two other boolean flags start false.
	 */
	public boolean bianjishuliang = true;
}
