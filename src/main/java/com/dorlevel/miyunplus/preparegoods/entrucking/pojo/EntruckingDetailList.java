/*
 * Describes one goods line of a customer's loading order, with sale, pick and loaded quantities
 * each kept as a list of name/value pairs. Two getters derive values lazily. getRealloadedcount
 * combines the loaded values into one count using changrate, and getLoad_goods_num turns them into
 * integers. Each caches its result in a field whose sentinel, -1 or null, marks it as not yet
 * built, so the quantity lists must be filled before the first call.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class EntruckingDetailList	implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id; // 装车单id
	private String customer_id;// 客户id
	private String customer_name;// 客户名字
	private String goods_id;// 渠道产品id
	private String goods_name;// 产品名
	private String goods_standard;// 规格
	private String goods_barcode;// 产品条码
	/**
	 * Multiplies the first loaded value when there are two units; it defaults to 0, which makes
	 * that part of the sum 0.
	 */
	private int changrate;// 单位比率
	private String area;// 区域

	/**
	 * Null marks the list as not yet built; getLoad_goods_num builds it once, and
	 * setLoad_goods_num(null) makes the next call rebuild it.
	 */
	private ArrayList<Integer> load_goods_num = null; // 装筐详情里面：装车的包装数量
	// 0--一个是箱属于内箱单位 一个是筐属于基本单位
	// 1--一个是箱属于基本单位 一个是筐属于内箱单位

	private int realloadedcount = -1;// 实际装车数量
	/**
	 * Changed only through its setter; nothing here derives it from the quantity lists.
	 */
	private int canbeloadedcount = 0;// 可以装车数量

	private String document_status;//订货单状态
	private String detail_id;// 明细表id
	private String is_missing_goods;// 可否缺货（1: 可缺货, 0:不可缺货)

	private String pick_status;

	public String getPick_status() {
		return pick_status;
	}
	public void setPick_status(String pick_status) {
		this.pick_status = pick_status;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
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
	 * @return the goods_id
	 */
	public String getGoods_id() {
		return goods_id;
	}
	/**
	 * @param goods_id the goods_id to set
	 */
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	/**
	 * @return the goods_name
	 */
	public String getGoods_name() {
		return goods_name;
	}
	/**
	 * @param goods_name the goods_name to set
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	/**
	 * @return the goods_standard
	 */
	public String getGoods_standard() {
		return goods_standard;
	}
	/**
	 * @param goods_standard the goods_standard to set
	 */
	public void setGoods_standard(String goods_standard) {
		this.goods_standard = goods_standard;
	}
	/**
	 * @return the goods_barcode
	 */
	public String getGoods_barcode() {
		return goods_barcode;
	}
	/**
	 * @param goods_barcode the goods_barcode to set
	 */
	public void setGoods_barcode(String goods_barcode) {
		this.goods_barcode = goods_barcode;
	}
	/**
	 * @return the changrate
	 */
	public  int getChangrate() {
		return changrate;
	}
	public void setChangrate(int changrate) {
		this.changrate = changrate;
	}

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}
	/**
	 * @param area the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	// <Object,ArrayList>----<订单：[箱，附加箱]>
	private ArrayList<Goods_num> sale_goods_num = new ArrayList<Goods_num>();
	/**
	 * The branch in getRealloadedcount depends on this list's size, not on the size of the loaded
	 * list.
	 */
	private ArrayList<Goods_num> pick_goods_num = new ArrayList<Goods_num>();
	/**
	 * Every value must be an integer string, because both lazy getters pass it to
	 * Integer.parseInt, which throws NumberFormatException on anything else, including null.
	 */
	private ArrayList<Goods_num> loaded_goods_num = new ArrayList<Goods_num>();

	public ArrayList<Goods_num> getSale_goods_num() {
		return sale_goods_num;
	}
	public void setSale_goods_num(ArrayList<Goods_num> sale_goods_num) {
		this.sale_goods_num = sale_goods_num;
	}

	public ArrayList<Goods_num> getPick_goods_num() {
		return pick_goods_num;
	}

	public void setPick_goods_num(ArrayList<Goods_num> pick_goods_num) {
		this.pick_goods_num = pick_goods_num;
	}

	public ArrayList<Goods_num> getLoaded_goods_num() {
		return loaded_goods_num;
	}

	public void setLoaded_goods_num(ArrayList<Goods_num> loaded_goods_num) {
		this.loaded_goods_num = loaded_goods_num;
	}
	/**
	 * Returns the cached count unless it is -1, in which case it computes and stores it. With
	 * exactly one pick entry the count is the first loaded value; otherwise it is the first loaded
	 * value times changrate plus the second, e.g. values 2 and 5 with changrate 12 give 2*12+5 =
	 * 29. Setting -1 through the setter forces a new computation on the next call.
	 */
	public int getRealloadedcount() {
		// An empty pick list also takes the two-entry branch, so loaded_goods_num then needs at
		// least two entries or get(1) throws IndexOutOfBoundsException.
		if(realloadedcount==-1){
			realloadedcount = 0;
			//**如果是1,那么装的是一颗箱子，对应的描述是箱子**/
			if(this.getPick_goods_num().size()==1){
				//拿到单位为筐计算出来的个数
				realloadedcount+=Integer.parseInt(getLoaded_goods_num().get(0).value);
			}
			//如果是2 ，那么一件是箱子，另外一件是筐子
			else{
				//先拿到单位为筐计算出来的个数
				realloadedcount+=Integer.parseInt(getLoaded_goods_num().get(0).value)*this.getChangrate();
				//再拿到单位为箱计算出来的个数
				realloadedcount+=Integer.parseInt(getLoaded_goods_num().get(1).value);
			}
		}
		return realloadedcount;
	}
	public void setRealloadedcount(int realloadedcount) {
		this.realloadedcount = realloadedcount;
	}
	public int getCanbeloadedcount() {
		return canbeloadedcount;
	}
	public void setCanbeloadedcount(int canbeloadedcount) {
		this.canbeloadedcount = canbeloadedcount;
	}
	/**
	 * Non-static inner class, so each instance belongs to an enclosing EntruckingDetailList and
	 * must be created through one, as in detail.new Goods_num(name, value); serializing it also
	 * serializes that enclosing object.
	 */
	public class Goods_num implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Public fields that the lazy getters read directly; value holds the quantity as text.
		 */
		public String name;
		public String value;

		public Goods_num() {

		}

		public Goods_num(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}


	public String getDetail_id() {
		return detail_id;
	}
	public void setDetail_id(String detail_id) {
		this.detail_id = detail_id;
	}
	public String getDocument_status() {
		return document_status;
	}
	public void setDocument_status(String document_status) {
		this.document_status = document_status;
	}

	public String getIs_missing_goods() {
		return is_missing_goods;
	}
	public void setIs_missing_goods(String is_missing_goods) {
		this.is_missing_goods = is_missing_goods;
	}
	/**
	 * Builds the list once from loaded_goods_num and then keeps returning it, so later changes to
	 * the quantity lists are not reflected unless the setter clears it. Its branch tests the size
	 * of sale_goods_num, whereas getRealloadedcount tests pick_goods_num, so the two getters can
	 * read a different number of loaded entries.
	 */
	public ArrayList<Integer> getLoad_goods_num() {
		if (load_goods_num==null) {
			//**如果是1,那么装的是一颗箱子，对应的描述是箱子**/
			load_goods_num = new ArrayList<Integer>();
			// One sale entry gives a one-element list; any other size, including zero, reads two
			// loaded entries, e.g. loaded values 3 and 4 give [3, 4].
			if(sale_goods_num.size()==1){
				//订货单位不带箱和筐之类
				load_goods_num.add(Integer.parseInt(getLoaded_goods_num().get(0).value));
			}
			//如果是2 ，那么一件是箱子，另外一件是筐子
			else{
				//订货单位-外箱
				load_goods_num.add(Integer.parseInt(getLoaded_goods_num().get(0).value));
				//订货单位-内箱
				load_goods_num.add(Integer.parseInt(getLoaded_goods_num().get(1).value));

			}
		}

		// The cached list itself is returned, so a caller that adds or changes elements changes
		// this object's state.
		return load_goods_num;
	}
	public void setLoad_goods_num(ArrayList<Integer> load_goods_num) {
		this.load_goods_num = load_goods_num;
	}


}
