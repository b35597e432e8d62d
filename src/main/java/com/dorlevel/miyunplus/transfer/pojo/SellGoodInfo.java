/*
 * Holds one good on a sell or transfer screen: its prices, conversion units, stock and entered
 * quantity. Both full constructors store the same compute_unit list in compute_unit and
 * order_count. A change made through one field therefore shows in the other. getPrice and setQty
 * read units from compute_unit by position. Both throw if the list is empty, and the multi-unit
 * branches also need a second entry. setQty rebuilds the qty text from available_quantity and the
 * first unit's changrate.
 */
package com.dorlevel.miyunplus.transfer.pojo;

import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */
public class SellGoodInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String main_id;// 主表的id
    public double good_costprice;//采购价
    public double low_sell_price;//最低售价
    public double sell_price;//建议售价
    public String standard;//规格
    public String imgaddress;//商品图片地址id
    public boolean is_present;//是否为赠品
    public String name;//商品名称
    public String good_id;//商品的ID
    /**
     * 换算单位List
     */
    public List<ComputeUnitInfo> compute_unit = new ArrayList<>();

    public List<UnitInfo> all_unit = new ArrayList<>();
    /**
     * Starts as a fresh UnitInfo, so it is non-null until something replaces it.
     */
    public UnitInfo selectUnit = new UnitInfo();
    public String qty;//库存情况描述
    public List<ComputeUnitInfo> order_count = new ArrayList<>();//换算后的数量
    /**
     * getPrice reads this flag only when compute_unit has more than one entry. true picks the
     * second unit's name, false the first.
     */
    public boolean pricemode=false;//区分单位
    public boolean bianjishuliang = true;//是否可编辑数量
    /**
     * This is the price getPrice shows; it is separate from sell_price, which the constructors
     * set.
     */
    public double sellprice = 0;//售价
    public double count;//输入的数量
    public String fag = "";//数量购买情况说明
    public double price;//钱
    public ArrayList<InventoryInfo> inventory = new ArrayList<>();//厂家批次及库存
    public String batchno;//批号
    public double available_quantity;//库存数量
    public String sell_id;//明细表的ID

    /**
     * The int parameter shadows the count field. Equality passes, so count 5 with
     * available_quantity 5.0 returns true and 6 returns false.
     */
    public boolean isUse(int count) {//判断数量是否足够
        if (count <= available_quantity) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only strictly positive values pass; 0 and negatives return false. The count field is not
     * read.
     */
    public boolean isSubmit(int count) {//判断数量是否可以提交
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    public SellGoodInfo() {
    }

    /**
     * 选择商品页面GoodInfo
     * @param good_costprice 成本价
     * @param low_sell_price 最低售价
     * @param sell_price 建议售价
     * @param standard 规格
     * @param imgaddress 商品图片地址唯一标示
     * @param is_present 是否赠品
     * @param name 商品名称
     * @param good_id 商品id
     * @param compute_unit 计算单位
     */
    public SellGoodInfo(double good_costprice, double low_sell_price,
                        double sell_price, String standard, String imgaddress,
                        boolean is_present, String name, String good_id,
                        List<ComputeUnitInfo> compute_unit) {
        super();
        this.good_costprice = good_costprice;
        this.low_sell_price = low_sell_price;
        this.sell_price = sell_price;
        this.standard = standard;
        this.imgaddress = imgaddress;
        this.is_present = is_present;
        this.name = name;
        this.good_id = good_id;
        this.compute_unit = compute_unit;
        // order_count is the same list object as compute_unit, not a copy.
        this.order_count = compute_unit;
    }

    /**
     * 新订单页面
     * @param good_costprice 成本价
     * @param low_sell_price 最低售价
     * @param sell_price 建议售价
     * @param standard 规格
     * @param imgaddress 商品图片地址唯一标示
     * @param is_present 是否赠品
     * @param name 商品名称
     * @param good_id 商品id
     * @param compute_unit 计算单位
     * @param available_quantity 可用库存量
     * @param qty 库存情况描述文本
     */
    public SellGoodInfo(double good_costprice, double low_sell_price,
                        double sell_price, String standard, String imgaddress,
                        boolean is_present, String name, String good_id,
                        List<ComputeUnitInfo> compute_unit,
                        double available_quantity, String qty) {
        super();
        this.good_costprice = good_costprice;
        this.low_sell_price = low_sell_price;
        this.sell_price = sell_price;
        this.standard = standard;
        this.imgaddress = imgaddress;
        this.is_present = is_present;
        this.name = name;
        this.good_id = good_id;
        this.compute_unit = compute_unit;
        // As in the shorter constructor, order_count and compute_unit share one list.
        this.order_count = compute_unit;
        this.available_quantity = available_quantity;
        this.qty = qty;
    }

    /**
     * The result is "￥", sellprice formatted with Constant.df0000, "/", then a unit name. Example:
     * units [A, B] with pricemode true give "/B"; with pricemode false or a single unit, "/A".
     */
    public String getPrice() {
        if (compute_unit.size() == 1) {
            return "￥" + Constant.df0000.format(sellprice) + "/"
                    + compute_unit.get(0).name;
        } else {
            if (!pricemode) {
                return "￥" + Constant.df0000.format(sellprice) + "/"
                        + compute_unit.get(0).name;
            } else {
                return "￥" + Constant.df0000.format(sellprice) + "/"
                        + compute_unit.get(1).name;
            }
        }
    }

    /**
     * The first unit's changrate converts available_quantity into whole first units. With two or
     * more units, the remainder is shown in the second unit. Example with changrate 12: 30 gives 2
     * first units and 6 second, 24 gives only "2" plus the first name, and 5 gives only "5" plus
     * the second name.
     */
    public void setQty() {
        StringBuffer sb = new StringBuffer();
        if (compute_unit.size() == 1) {
            sb.append((int) (available_quantity / compute_unit.get(0).changrate)
                    + compute_unit.get(0).name);
        } else {
            int num = (int) (available_quantity / compute_unit.get(0).changrate);
            if (num > 0) {
                sb.append(num + compute_unit.get(0).name);
            }
            // The division by 1.0 does not change the value; the int cast drops any fraction of
            // the remainder.
            int num2 = (int) ((available_quantity % compute_unit.get(0).changrate) / 1.0);
            // When the quotient is zero the second unit is always written, so an
            // available_quantity of 0 yields "0" plus the second unit's name rather than an empty
            // text.
            if (num == 0 || num2 > 0) {
                sb.append(num2 + compute_unit.get(1).name);
            }
        }
        // This overwrites any qty passed to the constructor.
        qty = sb.toString();
    }

}
