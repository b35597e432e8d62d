package com.dorlevel.sqlite;

import android.content.ContentValues;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryGoodItem;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.sqlite.pojo.NotRefundGoodInfo;
import com.dorlevel.sqlite.pojo.NotRefundInfo;
import com.dorlevel.sqlite.pojo.NotRefundItem;
import com.dorlevel.sqlite.pojo.NotSellGoodInfo;
import com.dorlevel.sqlite.pojo.NotSellInfo;
import com.dorlevel.sqlite.pojo.NotSellItem;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class AbstractSQLManager 
{	
	public static SQLiteDatabase sqliteDB()
	{
		return MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
	}
	
	//t_allgood表
	public static final String TABLES_ALLGOOD = "t_allgood";			//表名
	class AllGoodColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String DEL_FLAG = "del_flag";		//删除标识
		public static final String SELL_PRICE = "sell_price";		//零售价
		public static final String STANDARD = "standard";				//规格
		public static final String IMGADDRESS = "imgaddress";			//图片地址
		public static final String IS_PRESENT = "is_present";		//是否是赠品
		public static final String NAME = "name";						//商品名称
		public static final String GOOD_ID = "good_id";				//商品编号
		public static final String LOW_SELL_PRICE = "low_sell_price";		//最低售价
		public static final String TYPE_ID = "type_id";				//商品类型id（外键）
		public static final String COMPUTEUNIT = "computeunit";			//计算单位
		
	}
	public static String createTableForAllGood(String temp)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_ALLGOOD).append(temp).append(" ( ")
		.append(AllGoodColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(AllGoodColumn.LOW_SELL_PRICE).append(" REAL  , ")
		.append(AllGoodColumn.SELL_PRICE).append(" REAL , ")
		.append(AllGoodColumn.STANDARD).append(" TEXT , ")
		.append(AllGoodColumn.IMGADDRESS).append(" TEXT , ")
		.append(AllGoodColumn.IS_PRESENT).append(" INTEGER , ")
		.append(AllGoodColumn.NAME).append(" TEXT , ")
		.append(AllGoodColumn.GOOD_ID).append(" TEXT unique , ")
		.append(AllGoodColumn.DEL_FLAG).append(" INTEGER , ")
		.append(AllGoodColumn.TYPE_ID).append(" TEXT , ")
		.append(AllGoodColumn.COMPUTEUNIT).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	public static String createIndexForAllGoodTable(String temp)
	{
		return "create INDEX IF NOT EXISTS t_allgoods_rownumber on " + TABLES_ALLGOOD + temp + "(_id)";
	}
	
	//t_goodstype表
	public static final String TABLES_GOODSTYPE = "t_goodstype";			//表名
	class GoodsTypeColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String TYPE_ID = "type_id";		//商品列别id（商品列别编号）
		public static final String NAME = "name";		//商品列别名称
		public static final String CODE = "code";		//商品列别编码
		public static final String PARENT_ID = "parent_id";		//父编码
		
	}
	public static String createTableForGoodsType(String temp)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_GOODSTYPE).append(temp).append(" ( ")
		.append(GoodsTypeColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(GoodsTypeColumn.TYPE_ID).append(" TEXT unique , ")
		.append(GoodsTypeColumn.NAME).append(" TEXT , ")
		.append(GoodsTypeColumn.CODE).append(" TEXT , ")
		.append(GoodsTypeColumn.PARENT_ID).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_garagegood表
	static final String TABLES_GARAGEGOOD = "t_garagegood";			//表名
	class GarageGoodColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String LOW_SELL_PRICE = "low_sell_price";		//最低售价
		public static final String SELL_PRICE = "sell_price";		//零售价
		public static final String STANDARD = "standard";				//规格
		public static final String IMGADDRESS = "imgaddress";			//图片地址
		public static final String IS_PRESENT = "is_present";		//是否是赠品
		public static final String NAME = "name";						//商品名称
		public static final String GOOD_ID = "good_id";				//商品编号
		public static final String AVAILABLE_QUANTITY = "available_quantity";				//预计可售数量
		public static final String QTY = "qty";				//商品数量
		public static final String TYPE_ID = "type_id";				//商品类型id（外键）
		public static final String COMPUTEUNIT = "computeunit";			//计算单位
		public static final String GOOD_COSTPRICE = "good_costprice";					//成本价
		
	}
	public static String createTableForGarageGood(String temp)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_GARAGEGOOD).append(temp).append(" ( ")
		.append(GarageGoodColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(GarageGoodColumn.GOOD_COSTPRICE).append(" REAL  , ")
		.append(GarageGoodColumn.LOW_SELL_PRICE).append(" REAL  , ")
		.append(GarageGoodColumn.SELL_PRICE).append(" REAL , ")
		.append(GarageGoodColumn.STANDARD).append(" TEXT , ")
		.append(GarageGoodColumn.IMGADDRESS).append(" TEXT , ")
		.append(GarageGoodColumn.IS_PRESENT).append(" INTEGER , ")
		.append(GarageGoodColumn.NAME).append(" TEXT , ")
		.append(GarageGoodColumn.GOOD_ID).append(" TEXT unique , ")
		.append(GarageGoodColumn.AVAILABLE_QUANTITY).append(" REAL , ")
		.append(GarageGoodColumn.QTY).append(" TEXT , ")
		.append(GarageGoodColumn.TYPE_ID).append(" TEXT , ")
		.append(GarageGoodColumn.COMPUTEUNIT).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_delivery表
	static final String TABLES_DELIVERY = "t_delivery";			//表名
	class DeliveryColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String WH = "wh";		//仓库id（外键）
		public static final String SALE_ID = "sale_id";				//销售单id
		public static final String SHOP = "shop";			//客户
		public static final String SALE_NO = "sale_no";	//销售单号
		public static final String ARRIVAL_TIME = "arrival_time";						//送货状态（2：已完成）
		public static final String LONGITUDE = "longitude";				//经度
		public static final String LATITUDE = "latitude";				//纬度
		public static final String DT = "dt";				//销售日期
		public static final String TOTAL_SELL = "total_sell";				//应收金额
		public static final String OPERATOR = "operator";				//销售人
		public static final String ORDER_TIME = "order_time";				//订单生成时间
		public static final String SEND_DATE = "send_date";				//送货时间(后台）
		public static final String REMARK = "remark";				//备注
		public static final String CREATE_USER_NAME = "create_user_name";				//创建人姓名
		public static final String CREATE_USER_MOBILE = "create_user_mobile";		//创建人电话
		public static final String CUSTOMER_ADDRESS = "customer_address";		//收货地址
		public static final String DISPATCHING_USER = "dispatching_user";		//派货人信息
		public static final String ACTIVITY_MEMO = "activity_memo";		//活动内容
	}
	public static String createTableForDelivery(String temp)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_DELIVERY).append(temp).append(" ( ")
		.append(DeliveryColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(DeliveryColumn.WH).append(" TEXT  , ")
		.append(DeliveryColumn.SALE_ID).append(" TEXT unique , ")
		.append(DeliveryColumn.SHOP).append(" TEXT , ")
		.append(DeliveryColumn.SALE_NO).append(" TEXT , ")
		.append(DeliveryColumn.ARRIVAL_TIME).append(" TEXT , ")
		.append(DeliveryColumn.LONGITUDE).append(" REAL , ")
		.append(DeliveryColumn.LATITUDE).append(" REAL , ")
		.append(DeliveryColumn.DT).append(" TEXT , ")
		.append(DeliveryColumn.TOTAL_SELL).append(" REAL , ")
		.append(DeliveryColumn.OPERATOR).append(" TEXT , ")
		.append(DeliveryColumn.ORDER_TIME).append(" TEXT , ")
		.append(DeliveryColumn.SEND_DATE).append(" TEXT , ")
		.append(DeliveryColumn.REMARK).append(" TEXT,")
		.append(DeliveryColumn.CREATE_USER_NAME).append(" TEXT , ")
		.append(DeliveryColumn.CREATE_USER_MOBILE).append(" TEXT,")
		.append(DeliveryColumn.ACTIVITY_MEMO).append(" TEXT,")
		.append(DeliveryColumn.DISPATCHING_USER).append(" TEXT,")
		.append(DeliveryColumn.CUSTOMER_ADDRESS).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_deliverygoods表
	static final String TABLES_DELIVERYGOODS = "t_deliverygoods";			//表名
	class DeliveryGoodsColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String UNIT = "unit";		//计算单位
		public static final String STANDARD = "standard";				//商品规格
		public static final String PRICE = "price";			//单价
		public static final String COUNT = "count";		//数量
		public static final String SELL = "sell";					//金额
		public static final String IMGADDRESS = "imgaddress";		//图片地址
		public static final String NAME = "name";				//商品名称
		public static final String SALE_ID = "sale_id";			//订单id（外键）
		public static final String ISGIFT = "isgift";			//是否是赠品
	}
	public static String createTableForDeliveryGoods(String temp)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_DELIVERYGOODS).append(temp).append(" ( ")
		.append(DeliveryGoodsColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(DeliveryGoodsColumn.UNIT).append(" TEXT  , ")
		.append(DeliveryGoodsColumn.STANDARD).append(" TEXT , ")
		.append(DeliveryGoodsColumn.PRICE).append(" REAL , ")
		.append(DeliveryGoodsColumn.COUNT).append(" REAL , ")
		.append(DeliveryGoodsColumn.SELL).append(" REAL , ")
		.append(DeliveryGoodsColumn.IMGADDRESS).append(" TEXT , ")
		.append(DeliveryGoodsColumn.NAME).append(" TEXT , ")
		.append(DeliveryGoodsColumn.SALE_ID).append(" TEXT,")
		.append(DeliveryGoodsColumn.ISGIFT).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_notsell表
	static final String TABLES_NOTSELL = "t_notsell";			//表名
	class NotSellColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String SALE_PRICE_TYPE = "sale_price_type";		//开单模式
		public static final String COMPANY_ID = "company_id";		//公司id（外键？）
		public static final String CUSTOMER_ID = "customer_id";				//客户id（外键）
		public static final String WH_ID = "wh_id";			//仓库id（外键）
		public static final String SHOULE_GETMONEY = "should_getmoney";		//应收金额
		public static final String GETMONEY = "getmoney";				//实收金额
		public static final String PREFERENTIAL_MONEY = "preferential_money";						//优惠金额
		public static final String PAY_TYPE = "pay_type";				//付款方式
		public static final String SHOP = "shop";			//客户名称
	}
	public static String createTableForNotSell()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NOTSELL).append(" ( ")
		.append(NotSellColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(NotSellColumn.SALE_PRICE_TYPE).append(" INTEGER  , ")
		.append(NotSellColumn.COMPANY_ID).append(" TEXT , ")
		.append(NotSellColumn.CUSTOMER_ID).append(" TEXT , ")
		.append(NotSellColumn.WH_ID).append(" TEXT , ")
		.append(NotSellColumn.SHOULE_GETMONEY).append(" REAL , ")
		.append(NotSellColumn.GETMONEY).append(" REAL , ")
		.append(NotSellColumn.PREFERENTIAL_MONEY).append(" REAL , ")
		.append(NotSellColumn.PAY_TYPE).append(" INTEGER , ")
		.append(NotSellColumn.SHOP).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_nosellgood表
	static final String TABLES_NOTSELLGOOD = "t_nosellgood";			//表名
	class NotSellGoodColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String GOOD_ID = "good_id";			//商品id
		public static final String ISGIFT = "isgift";		//0：非赠品 1：赠品
		public static final String SALE_PRICE = "sale_price";				//销售单价
		public static final String SALE_COUNT = "sale_count";		//销售数量
		public static final String NSID = "nsid";				//未销售单id
	}
	public static String createTableForNotSellGood()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NOTSELLGOOD).append(" ( ")
		.append(NotSellGoodColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(NotSellGoodColumn.GOOD_ID).append(" TEXT  , ")
		.append(NotSellGoodColumn.ISGIFT).append(" INTEGER , ")
		.append(NotSellGoodColumn.SALE_PRICE).append(" REAL , ")
		.append(NotSellGoodColumn.SALE_COUNT).append(" TEXT , ")
		.append(NotSellGoodColumn.NSID).append(" INTEGER , ")
		.append(" unique ( ").append(NotSellGoodColumn.GOOD_ID)
		.append(" , ").append(NotSellGoodColumn.NSID).append(" )")
		.append(" )");
		return sb.toString();
	}

	//t_notrefund表
	static final String TABLES_NOTREFUND = "t_notrefund";			//表名
	class NotRefundColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String SALE_PRICE_TYPE = "sale_price_type";		//开单模式
		public static final String COMPANY_ID = "company_id";		//公司id（外键？）
		public static final String CUSTOMER_ID = "customer_id";				//客户id（外键）
		public static final String WH_ID = "wh_id";			//仓库id（外键）
		public static final String SHOULE_PAYMONEY = "should_paymoney";		//应付金额
		public static final String PAYMONEY = "paymoney";				//实付金额
		public static final String PAY_TYPE = "pay_type";				//付款方式
		public static final String SHOP = "shop";			//客户名称
	}
	public static String createTableForNotRefund()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NOTREFUND).append(" ( ")
		.append(NotRefundColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(NotRefundColumn.SALE_PRICE_TYPE).append(" INTEGER  , ")
		.append(NotRefundColumn.COMPANY_ID).append(" TEXT , ")
		.append(NotRefundColumn.CUSTOMER_ID).append(" TEXT , ")
		.append(NotRefundColumn.WH_ID).append(" TEXT , ")
		.append(NotRefundColumn.SHOULE_PAYMONEY).append(" REAL , ")
		.append(NotRefundColumn.PAYMONEY).append(" REAL , ")
		.append(NotRefundColumn.PAY_TYPE).append(" INTEGER , ")
		.append(NotRefundColumn.SHOP).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	//t_norefundgood表
	static final String TABLES_NOTREFUNDGOOD = "t_norefundgood";			//表名
	class NotRefundGoodColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String GOOD_ID = "good_id";			//商品id
		public static final String CAUSE = "cause";		//退货原因
		public static final String RETURN_PRICE = "return_price";				//退货单价
		public static final String RETURN_COUNT = "return_count";		//退货数量
		public static final String PRICEMODE = "pricemode";			//价格模式
		public static final String BIANJISHULIANG = "bianjishuliang";			//编辑数量
		public static final String NRID = "nrid";			//未退货单id
	}
	public static String createTableForNotRefundGood()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NOTREFUNDGOOD).append(" ( ")
		.append(NotRefundGoodColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(NotRefundGoodColumn.GOOD_ID).append(" TEXT  , ")
		.append(NotRefundGoodColumn.CAUSE).append(" TEXT , ")
		.append(NotRefundGoodColumn.RETURN_PRICE).append(" REAL , ")
		.append(NotRefundGoodColumn.RETURN_COUNT).append(" TEXT , ")
		.append(NotRefundGoodColumn.PRICEMODE).append(" INTEGER , ")
		.append(NotRefundGoodColumn.BIANJISHULIANG).append(" INTEGER , ")
		.append(NotRefundGoodColumn.NRID).append(" INTEGER , ")
		.append(" unique ( ").append(NotRefundGoodColumn.GOOD_ID)
		.append(" , ").append(NotRefundGoodColumn.NRID).append(" )")
		.append(" )");
		return sb.toString();
	}
	
	//t_nottransfer表
	static final String TABLES_NOTTRANSFER = "t_nottransfer";			//表名
	class NotTransferColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String OUT_WH_ID = "out_wh_id";		//调出
		public static final String COMPANY_ID = "company_id";				//公司id（外键）
		public static final String APPLY_COUNT = "apply_count";			//申请数量
		public static final String IN_WH_ID = "in_wh_id";		//调入
		public static final String GOOD_ID = "good_id";				//商品id
	}
	public static String createTableForNotTransfer()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_NOTTRANSFER).append(" ( ")
		.append(NotTransferColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(NotTransferColumn.OUT_WH_ID).append(" TEXT  , ")
		.append(NotTransferColumn.COMPANY_ID).append(" TEXT , ")
		.append(NotTransferColumn.APPLY_COUNT).append(" TEXT , ")
		.append(NotTransferColumn.IN_WH_ID).append(" TEXT , ")
		.append(NotTransferColumn.GOOD_ID).append(" TEXT ")
		.append(")");
		return sb.toString();
	}
	
	//t_warehouse表
	static final String TABLES_WAREHOUSE = "t_warehouse";			//表名
	class WareHouseColumn
	{
		public static final String ID = "_id";			//自增长（id）
		public static final String WHID = "wh_id";						//仓库id
		public static final String NAME = "name";					//仓库名
	}
	public static String createTableForWareHouse()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLES_WAREHOUSE).append(" ( ")
		.append(WareHouseColumn.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(WareHouseColumn.WHID).append(" TEXT  unique , ")
		.append(WareHouseColumn.NAME).append(" TEXT")
		.append(")");
		return sb.toString();
	}
	
	class NotOrderSellColumn
	{
		public static final String COMPANY_ID = "company_id";
		public static final String CUSTOMER_ID = "customer_id";
		public static final String GETMONEY = "getmoney";
		public static final String ID = "_id";
		public static final String ORDER_ID = "order_id";
		public static final String PAY_TYPE = "pay_type";
		public static final String PREFERENTIAL_MONEY = "preferential_money";
		public static final String SALE_PRICE_TYPE = "sale_price_type";
		public static final String SHOP = "shop";
		public static final String SHOULE_GETMONEY = "should_getmoney";
		public static final String WH_ID = "wh_id";
	}
	
	class HandleOrderGoodColumn
	{
		public static final String AVAILABLE_QUANTITY = "available_quantity";
		public static final String COMPUTEUNIT = "computeunit";
		public static final String CUSTOMER_ID = "customer_id";
		public static final String GOOD_COSTPRICE = "good_costprice";
		public static final String GOOD_ID = "good_id";
		public static final String ID = "_id";
		public static final String IMGADDRESS = "imgaddress";
		public static final String IS_PRESENT = "is_present";
		public static final String LOW_SELL_PRICE = "low_sell_price";
		public static final String NAME = "name";
		public static final String ORDER_ID = "order_id";
		public static final String QTY = "qty";
		public static final String SELL_PRICE = "sell_price";
		public static final String STANDARD = "standard";
		public static final String WH_ID = "wh_id";
	}
	
	class OrderColumn
	{
		public static final String CONT_MOBILE = "cont_mobile";
		public static final String CONT_NAME = "cont_name";
		public static final String FAG = "fag";
		public static final String ID = "_id";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";
		public static final String ORDER_COUNT = "order_count";
		public static final String ORDER_ID = "order_id";
		public static final String ORDER_NO = "order_no";
		public static final String ORDER_TIME = "order_time";
		public static final String REMARK = "remark";
		public static final String SEND_DATE = "send_date";
		public static final String SHOP = "shop";
		public static final String SHOP_ID = "shop_id";
	}
	//创建表
	public static void createTable(String table)
	{
		MySqliteOpenHelper.createTable(table);
	}
	//删除表
	public static void deleteTable(String table)
	{
		MySqliteOpenHelper.deleteTable(table);
	}
	//添加商品分类信息
	public static void insertGoodsTypeInfo(String goodsTypeInfoStr) throws SQLException
	{
		if(CommonUtils.isBlank(goodsTypeInfoStr))
		{
			throw new SQLException("[insertGoodsTypeInfo] The inserted data is empty GoodsTypeInfo : " + goodsTypeInfoStr);
		}
		String[] goodsTypeInfoList = goodsTypeInfoStr.split("\u0003",-1);
		
		if(goodsTypeInfoList.length != 4)
		{
			return;
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(GoodsTypeColumn.TYPE_ID, goodsTypeInfoList[0]);
			values.put(GoodsTypeColumn.NAME, goodsTypeInfoList[1]);
			values.put(GoodsTypeColumn.CODE, goodsTypeInfoList[2]);
			values.put(GoodsTypeColumn.PARENT_ID, goodsTypeInfoList[3]);
			sqliteDB().insert(TABLES_GOODSTYPE + "_temp", null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertGoodsTypeInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	//添加未销售单信息
	public static void insertNotSellInfo(String notSellInfoStr) throws SQLException
	{
		if(CommonUtils.isBlank(notSellInfoStr))
		{
			throw new SQLException("[insertNotSellInfo] The inserted data is empty NotSellInfo : " + notSellInfoStr);
		}
		NotSellInfo notSellInfo = Constant.g.fromJson(notSellInfoStr, NotSellInfo.class);
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(NotSellColumn.SALE_PRICE_TYPE, notSellInfo.sale_price_type);
			values.put(NotSellColumn.COMPANY_ID, notSellInfo.company_id);
			values.put(NotSellColumn.CUSTOMER_ID, notSellInfo.customer_id);
			values.put(NotSellColumn.WH_ID, notSellInfo.wh_id);
			values.put(NotSellColumn.SHOULE_GETMONEY, notSellInfo.should_getmoney);
			values.put(NotSellColumn.GETMONEY, notSellInfo.getmoney);
			values.put(NotSellColumn.PREFERENTIAL_MONEY, notSellInfo.preferential_money);
			values.put(NotSellColumn.PAY_TYPE, notSellInfo.pay_type);
			values.put(NotSellColumn.SHOP, "");
			long nsid = sqliteDB().insert(TABLES_NOTSELL, null, values);
			for(NotSellGoodInfo e : notSellInfo.good_list)
			{
				insertNotSellGoodInfo(e, nsid);
			}
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertNotSellInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	public static void insertNotSellGoodInfo(NotSellGoodInfo notSellGoodInfo, long nsid) throws SQLException
	{
		if(notSellGoodInfo == null)
		{
			throw new SQLException("[insertNotSellGoodInfo] The inserted data is empty NotSellGoodInfo : " + notSellGoodInfo);
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(NotSellGoodColumn.GOOD_ID, notSellGoodInfo.good_id);
			values.put(NotSellGoodColumn.ISGIFT, notSellGoodInfo.isgift ? 1: 0);
			values.put(NotSellGoodColumn.SALE_PRICE, notSellGoodInfo.sale_price);
			String sale_count_String = Arrays.toString(notSellGoodInfo.sale_count);
			values.put(NotSellGoodColumn.SALE_COUNT, sale_count_String.substring(1, sale_count_String.length()-1));
			values.put(NotSellGoodColumn.NSID, nsid);
			sqliteDB().insert(TABLES_NOTSELLGOOD, null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertNotSellGoodInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally 
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	public static List<NotSellItem> queryNotSell()
	{
		List<NotSellItem> returnInfo = new ArrayList<NotSellItem>();
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTSELL, null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					int sale_price_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SALE_PRICE_TYPE));
					String company_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.COMPANY_ID));
					String customer_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.CUSTOMER_ID));
					String wh_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.WH_ID));
					double should_getmoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SHOULE_GETMONEY));
					double getmoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.GETMONEY));
					double preferential_money =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.PREFERENTIAL_MONEY));
					int pay_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.PAY_TYPE));
					int _id = cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.ID));
					String shop = cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SHOP));
					NotSellInfo notSellInfo = new NotSellInfo(sale_price_type, company_id, customer_id, wh_id, should_getmoney, getmoney, preferential_money, pay_type);
					returnInfo.add(new NotSellItem(notSellInfo, _id, shop));
				}
				//获取所有的goodItem数据
				Map<Integer, ArrayList<NotSellGoodInfo>> mis = queryNotSellGood(); 
				for(NotSellItem e : returnInfo)
				{
					if(mis.get(e._id) != null)
					{
						e.info.good_list.addAll(mis.get(e._id));
					}
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotSell: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	public static Map<Integer, ArrayList<NotSellGoodInfo>> queryNotSellGood()
	{
		Map<Integer, ArrayList<NotSellGoodInfo>> returnMap = new HashMap<Integer, ArrayList<NotSellGoodInfo>>();
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTSELLGOOD, null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					String good_id = cursor.getString(cursor.getColumnIndex(NotSellGoodColumn.GOOD_ID));
					boolean isgift = cursor.getInt(cursor.getColumnIndex(NotSellGoodColumn.ISGIFT)) == 1;
					double sale_price = cursor.getDouble(cursor.getColumnIndex(NotSellGoodColumn.SALE_PRICE));
					int[] sale_count = CommonUtils.StringToInt(cursor.getString(cursor.getColumnIndex(NotSellGoodColumn.SALE_COUNT)));
					int nsid = cursor.getInt(cursor.getColumnIndex(NotSellGoodColumn.NSID));
					NotSellGoodInfo notSellGoodInfo = new NotSellGoodInfo(good_id, isgift, sale_price, sale_count);
					if(returnMap.get(nsid) == null)
					{
						returnMap.put(nsid, new ArrayList<NotSellGoodInfo>());
					}
					returnMap.get(nsid).add(notSellGoodInfo);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotSellGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnMap;
	}
	/**
	 * 查询出第一条未销售单信息
	 */
	public static NotSellItem queryOneNotSell()
	{
		NotSellItem ni = null;
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTSELL, null, null, null, null, null, null, " 0,1 ");
			if(cursor != null && cursor.getCount() > 0)
			{
				if(cursor.moveToNext())
				{
					int sale_price_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SALE_PRICE_TYPE));
					String company_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.COMPANY_ID));
					String customer_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.CUSTOMER_ID));
					String wh_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.WH_ID));
					double should_getmoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SHOULE_GETMONEY));
					double getmoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.GETMONEY));
					double preferential_money =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.PREFERENTIAL_MONEY));
					int pay_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.PAY_TYPE));
					int _id = cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.ID));
					String shop = cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotSellColumn.SHOP));
					NotSellInfo notSellInfo = new NotSellInfo(sale_price_type, company_id, customer_id, wh_id, should_getmoney, getmoney, preferential_money, pay_type);
					ni = new NotSellItem(notSellInfo, _id, shop);
				}
				ni.info.good_list = queryOneNotSellGood(ni._id);
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotSell: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return ni;
	}
	public static ArrayList<NotSellGoodInfo> queryOneNotSellGood(int nsid)
	{
		ArrayList<NotSellGoodInfo> returnInfo = new ArrayList<NotSellGoodInfo>();
		Cursor cursor = null;
		try
		{
			String where = NotSellGoodColumn.NSID + " = " + nsid + " ";
			cursor = sqliteDB().query(TABLES_NOTSELLGOOD, null, where, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					String good_id = cursor.getString(cursor.getColumnIndex(NotSellGoodColumn.GOOD_ID));
					boolean isgift = cursor.getInt(cursor.getColumnIndex(NotSellGoodColumn.ISGIFT)) == 1;
					double sale_price = cursor.getDouble(cursor.getColumnIndex(NotSellGoodColumn.SALE_PRICE));
					int[] sale_count = CommonUtils.StringToInt(cursor.getString(cursor.getColumnIndex(NotSellGoodColumn.SALE_COUNT)));
					NotSellGoodInfo notSellGoodInfo = new NotSellGoodInfo(good_id, isgift, sale_price, sale_count);
					returnInfo.add(notSellGoodInfo);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotSellGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	public static void deleteNotSell(int nsid)
	{
		try
		{
			String whereClause = " _id = ? ";
			String[] whereArgs = {nsid + ""};
			sqliteDB().delete(AbstractSQLManager.TABLES_NOTSELL, whereClause, whereArgs);
			//手动删除该单对应的商品数据
			deleteNotSellGood(nsid);
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] deleteNotSell: "+e.toString());
		}
	}
	public static void deleteNotSellGood(int nsid)
	{
		try
		{
			String whereClause = " nsid = ? ";
			String[] whereArgs = {nsid + ""};
			sqliteDB().delete(AbstractSQLManager.TABLES_NOTSELLGOOD, whereClause, whereArgs);
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] deleteNotSellGood: "+e.toString());
		}
	}

	//添加未退货单信息
	public static void insertNotRefundInfo(String notRefundInfoStr) throws SQLException
	{
		if(CommonUtils.isBlank(notRefundInfoStr))
		{
			throw new SQLException("[insertNotRefundInfo] The inserted data is empty NotRefundInfo : " + notRefundInfoStr);
		}
		NotRefundInfo notRefundInfo = Constant.g.fromJson(notRefundInfoStr, NotRefundInfo.class);
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(NotRefundColumn.SALE_PRICE_TYPE, notRefundInfo.sale_price_type);
			values.put(NotRefundColumn.COMPANY_ID, notRefundInfo.company_id);
			values.put(NotRefundColumn.CUSTOMER_ID, notRefundInfo.customer_id);
			values.put(NotRefundColumn.WH_ID, notRefundInfo.wh_id);
			values.put(NotRefundColumn.SHOULE_PAYMONEY, notRefundInfo.should_paymoney);
			values.put(NotRefundColumn.PAYMONEY, notRefundInfo.paymoney);
			values.put(NotRefundColumn.PAY_TYPE, notRefundInfo.pay_type);
			values.put(NotRefundColumn.SHOP, "");
			long nrid = sqliteDB().insert(TABLES_NOTREFUND, null, values);
			for(NotRefundGoodInfo e : notRefundInfo.good_list)
			{
				insertNotRefundGoodInfo(e, nrid);
			}
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertNotRefundInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	public static void insertNotRefundGoodInfo(NotRefundGoodInfo notRefundGoodInfo, long nrid) throws SQLException
	{
		if(notRefundGoodInfo == null)
		{
			throw new SQLException("[insertNotRefundGoodInfo] The inserted data is empty NotRefundGoodInfo : " + notRefundGoodInfo);
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(NotRefundGoodColumn.GOOD_ID, notRefundGoodInfo.good_id);
			values.put(NotRefundGoodColumn.CAUSE, notRefundGoodInfo.cause);
			values.put(NotRefundGoodColumn.RETURN_PRICE, notRefundGoodInfo.return_price);
			String return_count_String = Arrays.toString(notRefundGoodInfo.return_count);
			values.put(NotRefundGoodColumn.RETURN_COUNT, return_count_String.substring(1, return_count_String.length()-1));
			values.put(NotRefundGoodColumn.NRID, nrid);
			sqliteDB().insert(TABLES_NOTREFUNDGOOD, null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertNotRefundGoodInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally 
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	/**
	 * 查询出第一条未退货单信息
	 */
	public static NotRefundItem queryOneNotRefund()
	{
		NotRefundItem ni = null;
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTREFUND, null, null, null, null, null, null, " 0,1 ");
			if(cursor != null && cursor.getCount() > 0)
			{
				if(cursor.moveToNext())
				{
					int sale_price_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SALE_PRICE_TYPE));
					String company_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.COMPANY_ID));
					String customer_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.CUSTOMER_ID));
					String wh_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.WH_ID));
					double should_paymoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SHOULE_PAYMONEY));
					double paymoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.PAYMONEY));
					int pay_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.PAY_TYPE));
					int _id = cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.ID));
					String shop = cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SHOP));
					NotRefundInfo notRefundInfo = new NotRefundInfo(sale_price_type, company_id, customer_id, wh_id, should_paymoney, paymoney, pay_type);
					ni = new NotRefundItem(notRefundInfo, _id, shop);
				}
				ni.info.good_list = queryOneNotRefundGood(ni._id);
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotRefund: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return ni;
	}
	public static ArrayList<NotRefundGoodInfo> queryOneNotRefundGood(int nrid)
	{
		ArrayList<NotRefundGoodInfo> returnInfo = new ArrayList<NotRefundGoodInfo>();
		Cursor cursor = null;
		try
		{
			String where = NotRefundGoodColumn.NRID + " = " + nrid + " ";
			cursor = sqliteDB().query(TABLES_NOTREFUNDGOOD, null, where, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					String good_id = cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.GOOD_ID));
					String cause = cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.CAUSE));
					double return_price = cursor.getDouble(cursor.getColumnIndex(NotRefundGoodColumn.RETURN_PRICE));
					int[] return_count = CommonUtils.StringToInt(cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.RETURN_COUNT)));
					NotRefundGoodInfo notRefundGoodInfo = new NotRefundGoodInfo(good_id, cause, return_price, return_count);
					returnInfo.add(notRefundGoodInfo);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotRefundGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	public static void deleteNotRefund(int nrid)
	{
		try
		{
			String whereClause = " _id = ? ";
			String[] whereArgs = {nrid + ""};
			sqliteDB().delete(AbstractSQLManager.TABLES_NOTREFUND, whereClause, whereArgs);
			//手动删除该单对应的商品数据
			deleteNotRefundGood(nrid);
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] deleteNotRefund: "+e.toString());
		}
	}
	public static void deleteNotRefundGood(int nrid)
	{
		try
		{
			String whereClause = " nrid = ? ";
			String[] whereArgs = {nrid + ""};
			sqliteDB().delete(AbstractSQLManager.TABLES_NOTREFUNDGOOD, whereClause, whereArgs);
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] deleteNotRefundGood: "+e.toString());
		}
	}
	public static List<NotRefundItem> queryNotRefund()
	{
		List<NotRefundItem> returnInfo = new ArrayList<NotRefundItem>();
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTREFUND, null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					int sale_price_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SALE_PRICE_TYPE));
					String company_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.COMPANY_ID));
					String customer_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.CUSTOMER_ID));
					String wh_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.WH_ID));
					double should_paymoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SHOULE_PAYMONEY));
					double paymoney =cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.PAYMONEY));
					int pay_type =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.PAY_TYPE));
					int _id = cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.ID));
					String shop = cursor.getString(cursor.getColumnIndex(AbstractSQLManager.NotRefundColumn.SHOP));
					NotRefundInfo notRefundInfo = new NotRefundInfo(sale_price_type, company_id, customer_id, wh_id, should_paymoney, paymoney, pay_type);
					returnInfo.add(new NotRefundItem(notRefundInfo, _id, shop));
				}
				//获取所有的goodItem数据
				Map<Integer, ArrayList<NotRefundGoodInfo>> mis = queryNotRefundGood(); 
				for(NotRefundItem e : returnInfo)
				{
					if(mis.get(e._id) != null)
					{
						e.info.good_list.addAll(mis.get(e._id));
					}
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotRefund: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	public static Map<Integer, ArrayList<NotRefundGoodInfo>> queryNotRefundGood()
	{
		Map<Integer, ArrayList<NotRefundGoodInfo>> returnMap = new HashMap<Integer, ArrayList<NotRefundGoodInfo>>();
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_NOTREFUNDGOOD, null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					String good_id = cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.GOOD_ID));
					String cause = cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.CAUSE));
					double return_price = cursor.getDouble(cursor.getColumnIndex(NotRefundGoodColumn.RETURN_PRICE));
					int[] return_count = CommonUtils.StringToInt(cursor.getString(cursor.getColumnIndex(NotRefundGoodColumn.RETURN_COUNT)));
					int nrid = cursor.getInt(cursor.getColumnIndex(NotRefundGoodColumn.NRID));
					NotRefundGoodInfo notRefundGoodInfo = new NotRefundGoodInfo(good_id, cause, return_price, return_count);
					if(returnMap.get(nrid) == null)
					{
						returnMap.put(nrid, new ArrayList<NotRefundGoodInfo>());
					}
					returnMap.get(nrid).add(notRefundGoodInfo);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryNotRefundGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnMap;
	}
	//销货单生成后更新库存
	public static void updateStockAfterSell(HashMap<String, SellGoodInfo> billingGoodsInfo, HashMap<String, HashMap<String,Integer>> billingGoodsQty,
							   HashMap<String, SellGoodInfo> billingPlusGoodsInfo, HashMap<String, HashMap<String,Integer>> billingPlusGoodsQty)
	{
		Cursor cursor = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_garagegood';", null);
		while (cursor.moveToNext()) 
		{
			int c = cursor.getInt(cursor.getColumnIndex("c"));
			if(c < 1)
			{
				Constant.print("t_garagegood表不存在");
				cursor.close();
				return ;
			}
		}
		cursor.close();
		if((billingGoodsInfo == null || billingGoodsInfo.size() == 0) && (billingPlusGoodsInfo == null || billingPlusGoodsInfo.size() == 0))
		{
			return ;
		}
		List<SellGoodInfo> needUpdateGoods = new ArrayList<SellGoodInfo>();
		if(billingGoodsInfo != null && billingGoodsInfo.size() > 0)
		{
			Iterator<Entry<String, SellGoodInfo>> ite = billingGoodsInfo.entrySet().iterator();
			while (ite.hasNext()) 
			{
				Entry<String, SellGoodInfo> entry = ite.next();
				SellGoodInfo sgi = entry.getValue();
				String good_id = entry.getKey().toString().trim();
				int sell_count = billingGoodsQty.get(good_id).get("car");
				if(sell_count <= 0)
				{
					continue;
				}
				//更新预计可售数
				double availableQuantity = sgi.available_quantity;
				availableQuantity -= sell_count;
				sgi.available_quantity = availableQuantity;
				needUpdateGoods.add(sgi);
			}
		}
		if(billingPlusGoodsInfo != null && billingPlusGoodsInfo.size() > 0)
		{
			Iterator<Entry<String, SellGoodInfo>> ite = billingPlusGoodsInfo.entrySet().iterator();
			while(ite.hasNext())
			{
				Entry<String, SellGoodInfo> entry = ite.next();
				SellGoodInfo sgi = entry.getValue();
				String good_id = entry.getKey().toString().trim();
				int sell_count = billingPlusGoodsQty.get(good_id).get("car");
				if(sell_count <= 0)
				{
					continue;
				}
				//更新预计可售数
				double availableQuantity = sgi.available_quantity;
				availableQuantity -= sell_count;
				sgi.available_quantity = availableQuantity;
				needUpdateGoods.add(sgi);
			}
		}
		try 
		{
			sqliteDB().beginTransaction();
			for (SellGoodInfo sellGoodInfo : needUpdateGoods) 
			{
				sellGoodInfo.setQty();
				//插入数据
				try
				{
					insertGarageGoodInfo(sellGoodInfo, "");
				}
				catch(Exception e)
				{
					Constant.print("[AbstractSQLManager] updateStockAfterRefund: "+e.toString());
				}
			}
			sqliteDB().setTransactionSuccessful();
		} 
		catch (Exception e) 
		{
			Constant.print("[AbstractSQLManager] updateStockAfterRefund: "+e.toString());
		}
		finally
		{
			sqliteDB().endTransaction();
		}
	}
	//退货单生成后更新库存
	public static void updateStockAfterRefund(HashMap<String, SellGoodInfo> billingGoodsInfo, HashMap<String, HashMap<String,Integer>> billingRefundGoodsQty)
	{
		//判断t_garagegood表是否存在
		Cursor cursor = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_garagegood';", null);
		while (cursor.moveToNext()) 
		{
			int c = cursor.getInt(cursor.getColumnIndex("c"));
			if(c < 1)
			{
				Constant.print("t_garagegood表不存在");
				cursor.close();
				return ;
			}
		}
		cursor.close();
		if(billingGoodsInfo == null || billingGoodsInfo.size() == 0)
		{
			return ;
		}
		StringBuffer sb = new StringBuffer();
		List<String> goodIds = new ArrayList<String>();
		Iterator<Entry<String, SellGoodInfo>> ite = billingGoodsInfo.entrySet().iterator();
		while (ite.hasNext()) 
		{
			Entry<String, SellGoodInfo> entry = ite.next();
			String good_id = entry.getKey().toString().trim();
			sb.append(",?");
			goodIds.add(good_id);
			int refund_count = billingRefundGoodsQty.get(good_id).get("car");
			//更新预计可售数
			entry.getValue().available_quantity = refund_count;
		}
		Cursor localCursor = null;
		try 
		{
			sqliteDB().beginTransaction();
			localCursor = sqliteDB().rawQuery("select  * from "+ TABLES_GARAGEGOOD +" where good_id in ( " + sb.toString().trim().substring(1) + " ) ", goodIds.toArray(new String[0]));
			if (localCursor != null && localCursor.getCount() > 0) 
			{
				while (localCursor.moveToNext()) 
				{
					double good_costprice = localCursor.getDouble(localCursor.getColumnIndex(GarageGoodColumn.GOOD_COSTPRICE));
					double low_sell_price = localCursor.getDouble(localCursor.getColumnIndex(GarageGoodColumn.LOW_SELL_PRICE));
					double sell_price = localCursor.getDouble(localCursor.getColumnIndex(GarageGoodColumn.SELL_PRICE));
					String standard = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.STANDARD));
					String imgaddress = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.IMGADDRESS));
					boolean is_present = localCursor.getInt(localCursor.getColumnIndex(GarageGoodColumn.IS_PRESENT)) == 1;
					String name = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.NAME));
					String good_id = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.GOOD_ID));
					String computeunit = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.COMPUTEUNIT));
					Type listType4 = new TypeToken<ArrayList<ComputeUnitInfo>>(){}.getType();
					ArrayList<ComputeUnitInfo> compute_unit = Constant.g.fromJson(computeunit, listType4);
					double available_quantity = localCursor.getDouble(localCursor.getColumnIndex(GarageGoodColumn.AVAILABLE_QUANTITY));
					String qty = localCursor.getString(localCursor.getColumnIndex(GarageGoodColumn.QTY));
					SellGoodInfo sellGoodItem = new SellGoodInfo(good_costprice, low_sell_price, sell_price, standard, imgaddress, is_present, name, good_id, compute_unit,
							available_quantity, qty);
					sellGoodItem.available_quantity += billingGoodsInfo.get(good_id).available_quantity;
					billingGoodsInfo.put(good_id, sellGoodItem);
				}
			}
			Set<Entry<String, SellGoodInfo>> goodEntry = billingGoodsInfo.entrySet();
			Iterator<Entry<String, SellGoodInfo>> ite2 = goodEntry.iterator();
			while (ite2.hasNext()) 
			{
				SellGoodInfo sgi = ite2.next().getValue();
				sgi.setQty();
				//插入数据
				try
				{
					insertGarageGoodInfo(sgi, "");
				}
				catch(Exception e)
				{
					Constant.print("[AbstractSQLManager] updateStockAfterRefund: "+e.toString());
				}
			}
			/**更改事务执行结果为成功，之后调用的endTransaction方法会根据这个标记判断是提交事务 或是 回滚事务*/  
            sqliteDB().setTransactionSuccessful();
		} 
		catch (Exception e) 
		{
			Constant.print("[AbstractSQLManager] updateStockAfterRefund: "+e.toString());
		}
		finally
		{
			if(localCursor != null)
			{
				localCursor.close();
			}
            sqliteDB().endTransaction();
		}
	}
	//添加商品信息
	public static void insertAllGoodInfo(String allGoodInfoStr) throws SQLException
	{
		if(CommonUtils.isBlank(allGoodInfoStr))
		{
			throw new SQLException("[insertAllGoodInfo] The inserted data is empty AllGoodInfo : " + allGoodInfoStr);
		}
		String[] allGoodInfoList = allGoodInfoStr.split("\u0003",-1);
		
		if(allGoodInfoList.length != 13)
		{
			return ;
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			if(!CommonUtils.isBlank(allGoodInfoList[0]))
			{
				values.put(AllGoodColumn.LOW_SELL_PRICE, Double.valueOf(allGoodInfoList[0]));
			}
			if(!CommonUtils.isBlank(allGoodInfoList[1]))
			{
				values.put(AllGoodColumn.SELL_PRICE, Double.valueOf(allGoodInfoList[1]));
			}
			values.put(AllGoodColumn.STANDARD, allGoodInfoList[2]);
			values.put(AllGoodColumn.IMGADDRESS, allGoodInfoList[3]);
			if(!CommonUtils.isBlank(allGoodInfoList[4]))
			{
				values.put(AllGoodColumn.IS_PRESENT, Integer.valueOf(allGoodInfoList[4]));
			}
			values.put(AllGoodColumn.NAME, allGoodInfoList[5]);
			values.put(AllGoodColumn.TYPE_ID, allGoodInfoList[6]);
			values.put(AllGoodColumn.GOOD_ID, allGoodInfoList[7]);
			StringBuffer computeunit = new StringBuffer();
			computeunit.append("[");
			if(!CommonUtils.isBlank(allGoodInfoList[11]))
			{
				computeunit.append("{\"name\":\"" + allGoodInfoList[10] + "\",\"changrate\":" + allGoodInfoList[11] + "}");
				if(!CommonUtils.isBlank(allGoodInfoList[9]))
				{
					computeunit.append(",{\"name\":\"" + allGoodInfoList[8] + "\",\"changrate\":" + allGoodInfoList[9] + "}");
				}
			}
			else
			{
				if(!CommonUtils.isBlank(allGoodInfoList[9]))
				{
					computeunit.append("{\"name\":\"" + allGoodInfoList[8] + "\",\"changrate\":" + allGoodInfoList[9] + "}");
				}
			}
			computeunit.append("]");
			values.put(AllGoodColumn.COMPUTEUNIT, computeunit.toString());
			if(!CommonUtils.isBlank(allGoodInfoList[12]))
			{
				values.put(AllGoodColumn.DEL_FLAG, Integer.valueOf(allGoodInfoList[12]));
			}
			sqliteDB().insert(AbstractSQLManager.TABLES_ALLGOOD + "_temp", null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertAllGoodInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	//查询商品总数
	public static int queryAllGoodCount()
	{
		Cursor cursor = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_allgood';", null);
		while (cursor.moveToNext()) 
		{
			int c = cursor.getInt(cursor.getColumnIndex("c"));
			if(c < 1)
			{
				Constant.print("t_allgood表不存在");
				cursor.close();
				return 0;
			}
		}
		cursor.close();
		Cursor c = sqliteDB().rawQuery("select count(*) as c from t_allgood", null);
		c.moveToNext();
		int count = c.getInt(c.getColumnIndex("c"));
		c.close();
		return count;
	} 
	//按页数和搜索词查询商品数据
	public static ArrayList<SellGoodInfo> queryAllGood(int page, String goodTypeId)
	{
		ArrayList<SellGoodInfo> returnInfo = new ArrayList<SellGoodInfo>();
		String where = null;
		String[] whereArgs = null;
		if(!goodTypeId.equals(""))
		{
			where = AllGoodColumn.NAME + " like ? ";
			whereArgs = new String[]{"%" + goodTypeId + "%"};
		}
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_ALLGOOD, null, where, whereArgs, null, null, AllGoodColumn.ID + " limit " + (page - 1) * 30 + ",30");
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					double low_sell_price = cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.LOW_SELL_PRICE));
					double sell_price = cursor.getDouble(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.SELL_PRICE));
					String standard =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.STANDARD));
					String imgaddress =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.IMGADDRESS));
					boolean is_present =cursor.getInt(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.IS_PRESENT)) == 1;
					String name =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.NAME));
					String good_id =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.GOOD_ID));
					String computeunit =cursor.getString(cursor.getColumnIndex(AbstractSQLManager.AllGoodColumn.COMPUTEUNIT));
					Type listType4 = new TypeToken<ArrayList<ComputeUnitInfo>>(){}.getType();
					ArrayList<ComputeUnitInfo> compute_unit = Constant.g.fromJson(computeunit, listType4);
					SellGoodInfo good = new SellGoodInfo(0, low_sell_price, sell_price, standard, imgaddress, is_present, name, good_id, compute_unit);
					returnInfo.add(good);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryAllGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	//添加预订单车辆库存信息
	public static void insertGarageGoodInfo(ArrayList<SellGoodInfo> garageGoodInfo) throws SQLException
	{
		if(garageGoodInfo == null)
		{
			throw new SQLException("[insertGarageGoodInfo] The inserted data is empty GarageGoodInfo .");
		}
		try
		{
			sqliteDB().beginTransaction();
			MySqliteOpenHelper.createTable(AbstractSQLManager.TABLES_GARAGEGOOD);
			for(SellGoodInfo e : garageGoodInfo)
			{
				try
				{
					insertGarageGoodInfo(e, "_temp");
				}
				catch(Exception e1)
				{
					Constant.print("[AbstractSQLManager] insertGarageGoodInfo: "+e1.toString());
				}
			}
			//删除旧表
			MySqliteOpenHelper.deleteTable(AbstractSQLManager.TABLES_GARAGEGOOD);
			/**更改事务执行结果为成功，之后调用的endTransaction方法会根据这个标记判断是提交事务 或是 回滚事务*/  
            sqliteDB().setTransactionSuccessful();
            Constant.print(AbstractSQLManager.TABLES_GARAGEGOOD + "添加完成");
		}
		catch(Exception e)
		{
			throw new SQLException(e.getMessage());
		}
		finally
		{
			sqliteDB().endTransaction();
		}
	}
	public static void insertGarageGoodInfo(SellGoodInfo garageGoodInfo, String temp) throws SQLException
	{
		if(garageGoodInfo == null)
		{
			throw new SQLException("[insertGarageGoodInfo] The inserted data is empty GarageGoodInfo .");
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(GarageGoodColumn.GOOD_COSTPRICE, garageGoodInfo.good_costprice);
			values.put(GarageGoodColumn.LOW_SELL_PRICE, garageGoodInfo.low_sell_price);
			values.put(GarageGoodColumn.SELL_PRICE, garageGoodInfo.sell_price);
			values.put(GarageGoodColumn.STANDARD, garageGoodInfo.standard);
			values.put(GarageGoodColumn.IMGADDRESS, garageGoodInfo.imgaddress);
			values.put(GarageGoodColumn.IS_PRESENT, garageGoodInfo.is_present ? 1 : 0);
			values.put(GarageGoodColumn.NAME, garageGoodInfo.name);
			values.put(GarageGoodColumn.TYPE_ID, "");
			values.put(GarageGoodColumn.GOOD_ID, garageGoodInfo.good_id);
			String computeunit = Constant.g.toJson(garageGoodInfo.compute_unit);
			values.put(GarageGoodColumn.COMPUTEUNIT, computeunit);
			values.put(GarageGoodColumn.AVAILABLE_QUANTITY, garageGoodInfo.available_quantity);
			values.put(GarageGoodColumn.QTY, garageGoodInfo.qty);
			
			sqliteDB().replace(AbstractSQLManager.TABLES_GARAGEGOOD + temp, null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertGarageGoodInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	//查询预订单车辆库存正常商品或赠品(isPresent == true 赠品)
	public static ArrayList<SellGoodInfo> queryGarageGood(boolean isPresent)
	{
		ArrayList<SellGoodInfo> returnInfo = new ArrayList<SellGoodInfo>();
		Cursor c = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_garagegood';", null);
		while (c.moveToNext()) 
		{
			int ci = c.getInt(c.getColumnIndex("c"));
			if(ci < 1)
			{
				Constant.print("t_garagegood表不存在");
				c.close();
				return returnInfo;
			}
		}
		c.close();
		String where = GarageGoodColumn.IS_PRESENT + " = " + (isPresent? 1: 0) + " ";
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_GARAGEGOOD, null, where, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					double available_quantity = cursor.getDouble(cursor.getColumnIndex(GarageGoodColumn.AVAILABLE_QUANTITY));
					if(available_quantity < 1)
					{
						continue;
					}
					double good_costprice = cursor.getDouble(cursor.getColumnIndex(GarageGoodColumn.GOOD_COSTPRICE));
					double low_sell_price = cursor.getDouble(cursor.getColumnIndex(GarageGoodColumn.LOW_SELL_PRICE));
					double sell_price = cursor.getDouble(cursor.getColumnIndex(GarageGoodColumn.SELL_PRICE));
					String standard = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.STANDARD));
					String imgaddress = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.IMGADDRESS));
					boolean is_present = cursor.getInt(cursor.getColumnIndex(GarageGoodColumn.IS_PRESENT)) == 1;
					String name = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.NAME));
					String good_id = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.GOOD_ID));
					String computeunit = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.COMPUTEUNIT));
					Type listType4 = new TypeToken<ArrayList<ComputeUnitInfo>>(){}.getType();
					ArrayList<ComputeUnitInfo> compute_unit = Constant.g.fromJson(computeunit, listType4);
					String qty = cursor.getString(cursor.getColumnIndex(GarageGoodColumn.QTY));
					SellGoodInfo sellGoodItem = new SellGoodInfo(good_costprice, low_sell_price, sell_price, standard, imgaddress, is_present, name, good_id, compute_unit,
							available_quantity, qty);
					returnInfo.add(sellGoodItem);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryGarageGood: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	public static void deleteDatabase()
	{
		try
		{
			sqliteDB().execSQL(" drop table if exists t_kehu");
			sqliteDB().execSQL(" drop table if exists t_kehulianxiren");
			sqliteDB().execSQL(" drop table if exists t_allgood");
			sqliteDB().execSQL(" drop table if exists t_goodstype");
			sqliteDB().execSQL(" drop table if exists t_garagegood");
			sqliteDB().execSQL(" drop table if exists t_delivery");
			sqliteDB().execSQL(" drop table if exists t_deliverygoods");
			
			sqliteDB().execSQL(" drop table if exists t_notsell");
			sqliteDB().execSQL(" drop table if exists t_nosellgood");
			sqliteDB().execSQL(" drop table if exists t_notrefund");
			sqliteDB().execSQL(" drop table if exists t_norefundgood");
		}
		catch(Exception e)
		{
			Constant.print("drop table if exists :" + e.toString());
		}
	}
	//添加配送单信息
	public static void insertDeliveryInfo(List<DeliveryInfo> deliveryInfo) throws SQLException
	{
		if(deliveryInfo == null)
		{
			throw new SQLException("[insertDeliveryInfo] The inserted data is empty DeliveryInfo .");
		}
		try
		{
			sqliteDB().beginTransaction();
			MySqliteOpenHelper.createTable(AbstractSQLManager.TABLES_DELIVERY);
			for(DeliveryInfo e : deliveryInfo)
			{
				try
				{
					insertDeliveryInfo(e);
				}
				catch(Exception e1)
				{
					Constant.print("[AbstractSQLManager] insertDeliveryInfo: "+e1.toString());
				}
			}
			//删除旧表
			MySqliteOpenHelper.deleteTable(AbstractSQLManager.TABLES_DELIVERY);
			MySqliteOpenHelper.deleteTable(AbstractSQLManager.TABLES_DELIVERYGOODS);
			/**更改事务执行结果为成功，之后调用的endTransaction方法会根据这个标记判断是提交事务 或是 回滚事务*/  
            sqliteDB().setTransactionSuccessful();
            Constant.print(AbstractSQLManager.TABLES_DELIVERY + "添加完成");
		}
		catch(Exception e)
		{
			throw new SQLException(e.getMessage());
		}
		finally
		{
			sqliteDB().endTransaction();
		}
	}
	public static void insertDeliveryInfo(DeliveryInfo deliveryInfo) throws SQLException
	{
		if(deliveryInfo == null)
		{
			throw new SQLException("[insertDeliveryInfo] The inserted data is empty DeliveryInfo .");
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(DeliveryColumn.WH, deliveryInfo.wh);
			values.put(DeliveryColumn.SALE_ID, deliveryInfo.sale_id);
			values.put(DeliveryColumn.SHOP, deliveryInfo.shop);
			values.put(DeliveryColumn.SALE_NO, deliveryInfo.sale_no);
			values.put(DeliveryColumn.LONGITUDE, deliveryInfo.getLongitude());
			values.put(DeliveryColumn.LATITUDE, deliveryInfo.getLatitude());
			values.put(DeliveryColumn.TOTAL_SELL, deliveryInfo.total_sell);
			values.put(DeliveryColumn.OPERATOR, deliveryInfo.operator);
			values.put(DeliveryColumn.ARRIVAL_TIME, 0);
			values.put(DeliveryColumn.DT, deliveryInfo.getDt());
			values.put(DeliveryColumn.ORDER_TIME, deliveryInfo.getOrder_time());
			values.put(DeliveryColumn.SEND_DATE, deliveryInfo.getSend_date());
			values.put(DeliveryColumn.REMARK, deliveryInfo.remark);
			values.put(DeliveryColumn.CREATE_USER_NAME, deliveryInfo.create_user_name);
			values.put(DeliveryColumn.CREATE_USER_MOBILE, deliveryInfo.create_user_mobile);
			values.put(DeliveryColumn.CUSTOMER_ADDRESS, deliveryInfo.customer_address);
			values.put(DeliveryColumn.DISPATCHING_USER, deliveryInfo.dispatching_user);
			values.put(DeliveryColumn.ACTIVITY_MEMO, deliveryInfo.activity_memo);
			sqliteDB().insert(AbstractSQLManager.TABLES_DELIVERY + "_temp", null, values);
			//插入delivery好之后再插入goods
			insertDeliveryGoodInfo(deliveryInfo.list, deliveryInfo.sale_id);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertDeliveryInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	//添加配送单信息所含的商品
	public static void insertDeliveryGoodInfo(List<DeliveryGoodItem> deliveryGoodInfo, String sale_id) throws SQLException
	{
		if(deliveryGoodInfo == null)
		{
			throw new SQLException("[insertDeliveryGoodInfo] The inserted data is empty DeliveryGoodInfo .");
		}
		try
		{
			for(DeliveryGoodItem e : deliveryGoodInfo)
			{
				try
				{
					insertDeliveryGoodInfo(e, sale_id);
				}
				catch(Exception e1)
				{
					Constant.print("[AbstractSQLManager] insertDeliveryGoodInfo: "+e1.toString());
				}
			}
		}
		catch(Exception e)
		{
			throw new SQLException(e.getMessage());
		}
	}
	public static void insertDeliveryGoodInfo(DeliveryGoodItem deliveryGoodInfo, String sale_id) throws SQLException
	{
		if(deliveryGoodInfo == null)
		{
			throw new SQLException("[insertDeliveryGoodInfo] The inserted data is empty DeliveryGoodInfo . ");
		}
		ContentValues values = null;
		try
		{
			values = new ContentValues();
			values.put(DeliveryGoodsColumn.UNIT, deliveryGoodInfo.unit);
			values.put(DeliveryGoodsColumn.STANDARD, deliveryGoodInfo.standard);
			values.put(DeliveryGoodsColumn.PRICE, deliveryGoodInfo.price);
			values.put(DeliveryGoodsColumn.COUNT, deliveryGoodInfo.count);
			values.put(DeliveryGoodsColumn.SELL, deliveryGoodInfo.sell);
			values.put(DeliveryGoodsColumn.IMGADDRESS, deliveryGoodInfo.imgaddress);
			values.put(DeliveryGoodsColumn.NAME, deliveryGoodInfo.name);
			values.put(DeliveryGoodsColumn.SALE_ID, sale_id);
			values.put(DeliveryGoodsColumn.ISGIFT, deliveryGoodInfo.isgift);
			sqliteDB().insert(AbstractSQLManager.TABLES_DELIVERYGOODS + "_temp", null, values);
		}
		catch (Exception e)
		{
			Constant.print("[AbstractSQLManager] insertDeliveryGoodInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
		finally
		{
			if(values != null)
			{
				values.clear();
			}
		}
	}
	//查询配送清单
	public static ArrayList<DeliveryInfo> queryDelivery()
	{
		ArrayList<DeliveryInfo> returnInfo = new ArrayList<DeliveryInfo>();
		Cursor isExitC = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_delivery';", null);
		while (isExitC.moveToNext()) 
		{
			int c = isExitC.getInt(isExitC.getColumnIndex("c"));
			if(c < 1)
			{
				Constant.print("t_delivery表不存在");
				isExitC.close();
				return returnInfo;
			}
		}
		isExitC.close();
		Cursor cursor = null;
		try
		{
			cursor = sqliteDB().query(TABLES_DELIVERY, null, null, null, null, null, DeliveryColumn.DT + " desc");
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					String arrival_time = cursor.getString(cursor.getColumnIndex(DeliveryColumn.ARRIVAL_TIME));
					//跳过送货完成的订单
					if(arrival_time.equals("2"))
					{
						continue;
					}
					String wh = cursor.getString(cursor.getColumnIndex(DeliveryColumn.WH));
					String sale_id = cursor.getString(cursor.getColumnIndex(DeliveryColumn.SALE_ID));
					String shop = cursor.getString(cursor.getColumnIndex(DeliveryColumn.SHOP));
					String sale_no = cursor.getString(cursor.getColumnIndex(DeliveryColumn.SALE_NO));
					Double longitude = cursor.getDouble(cursor.getColumnIndex(DeliveryColumn.LONGITUDE));
					Double latitude = cursor.getDouble(cursor.getColumnIndex(DeliveryColumn.LATITUDE));
					String dt = cursor.getString(cursor.getColumnIndex(DeliveryColumn.DT));
					long dt_long = 0;
					if(!CommonUtils.isBlank(dt))
					{
						dt_long = Long.valueOf(dt);
					}
					DeliveryInfo deliveryInfo = new DeliveryInfo(wh, sale_id, shop, sale_no, longitude, latitude, dt_long);
					returnInfo.add(deliveryInfo);
				} 
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryDelivery: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	//通过sale_id查询配送单信息（配送单详情）
	public static DeliveryInfo queryDeliveryItem(String saleId)
	{
		DeliveryInfo returnInfo = null;
		Cursor isExitC = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_delivery';", null);
		while (isExitC.moveToNext()) 
		{
			int c = isExitC.getInt(isExitC.getColumnIndex("c"));
			if(c < 1)
			{
				Constant.print("t_delivery表不存在");
				isExitC.close();
				return returnInfo;
			}
		}
		isExitC.close();
		
		Cursor cursor = null;
		try
		{
			String where = DeliveryColumn.SALE_ID + " = ? ";
			String[] whereArgs = {saleId};
			cursor = sqliteDB().query(TABLES_DELIVERY, null, where, whereArgs, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				if(cursor.moveToNext())
				{
					String sale_no = cursor.getString(cursor.getColumnIndex(DeliveryColumn.SALE_NO));
					String dt = cursor.getString(cursor.getColumnIndex(DeliveryColumn.DT));
					long dt_long = 0;
					if(!CommonUtils.isBlank(dt))
					{
						dt_long = Long.valueOf(dt);
					}
					double total_sell = cursor.getDouble(cursor.getColumnIndex(DeliveryColumn.TOTAL_SELL));
					String operator = cursor.getString(cursor.getColumnIndex(DeliveryColumn.OPERATOR));
					String wh = cursor.getString(cursor.getColumnIndex(DeliveryColumn.WH));
					String create_user_name = cursor.getString(cursor.getColumnIndex(DeliveryColumn.CREATE_USER_NAME));
					String create_user_mobile = cursor.getString(cursor.getColumnIndex(DeliveryColumn.CREATE_USER_MOBILE));
					String activity_memo = cursor.getString(cursor.getColumnIndex(DeliveryColumn.ACTIVITY_MEMO));
					String customer_address = cursor.getString(cursor.getColumnIndex(DeliveryColumn.CUSTOMER_ADDRESS));
					String dispatching_user = cursor.getString(cursor.getColumnIndex(DeliveryColumn.DISPATCHING_USER));
					List<DeliveryGoodItem> list = queryDeliveryGoods(saleId);
					returnInfo = new DeliveryInfo(sale_no, dt_long, total_sell, operator, wh, (ArrayList<DeliveryGoodItem>) list,
							customer_address, dispatching_user, create_user_name, create_user_mobile, activity_memo);
				}
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryDeliveryItem: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	//通过sale_id查询商品
	public static List<DeliveryGoodItem> queryDeliveryGoods(String sale_id)
	{
		List<DeliveryGoodItem> returnInfo = new ArrayList<DeliveryGoodItem>();
		Cursor cursor = null;
		try
		{
			String where = DeliveryGoodsColumn.SALE_ID + " = ? ";
			String[] whereArgs = {sale_id};
			cursor = sqliteDB().query(TABLES_DELIVERYGOODS, null, where, whereArgs, null, null, null);
			if(cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext()) 
				{
					String unit = cursor.getString(cursor.getColumnIndex(DeliveryGoodsColumn.UNIT));
					String standard = cursor.getString(cursor.getColumnIndex(DeliveryGoodsColumn.STANDARD));
					double price = cursor.getDouble(cursor.getColumnIndex(DeliveryGoodsColumn.PRICE));
					double count = cursor.getDouble(cursor.getColumnIndex(DeliveryGoodsColumn.COUNT));
					double sell = cursor.getDouble(cursor.getColumnIndex(DeliveryGoodsColumn.SELL));
					String imgaddress = cursor.getString(cursor.getColumnIndex(DeliveryGoodsColumn.IMGADDRESS));
					String name = cursor.getString(cursor.getColumnIndex(DeliveryGoodsColumn.NAME));
					String isgift = cursor.getString(cursor.getColumnIndex(DeliveryGoodsColumn.ISGIFT));
					DeliveryGoodItem goodItem = new DeliveryGoodItem(unit, standard, price, count, sell, imgaddress, name, isgift);
					returnInfo.add(goodItem);
				} 
			}
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] queryDeliveryGoods: "+e.toString());
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return returnInfo;
	}
	//改状态成完成（单条）
	public static void updateDeliveryInfo(String saleId) throws SQLException
	{
		if(CommonUtils.isBlank(saleId))
		{
			throw new SQLException("[updateDeliveryInfo] The inserted data is empty sale_id .");
		}
		Cursor c = sqliteDB().rawQuery("select count(*) as c from sqlite_master  where type ='table' and name ='t_delivery';", null);
		while (c.moveToNext()) 
		{
			int ci = c.getInt(c.getColumnIndex("c"));
			if(ci < 1)
			{
				Constant.print("t_delivery表不存在");
				c.close();
				return ;
			}
		}
		c.close();
		try
		{
			String sql = " update " + TABLES_DELIVERY + " set " + DeliveryColumn.ARRIVAL_TIME + " = ? where " + DeliveryColumn.SALE_ID + " = ?";
			String[] bindArgs = {"2", saleId};
			sqliteDB().execSQL(sql, bindArgs);
		}
		catch(Exception e)
		{
			Constant.print("[AbstractSQLManager] updateDeliveryInfo: "+e.toString());
			throw new SQLException(e.getMessage());
		}
	}
}
