/*
 * Serializable record of one customer location in picking: store area, customer name, code and
 * range, goods quantities, a picked-over flag, a combined bill and good ID, picking type and route
 * id. Its natural ordering sorts by the area string read as an integer, with an empty or null area
 * counted as 0. Most string fields start as "", while type and routeId start as null until set.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dorlevel.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;

/**<p>备货</p>
 * <p>CustomerLocationPojo</p>*/
public class CustomerLocationPojo implements Serializable  , Comparable<CustomerLocationPojo> {
    /**
     * The fixed ID stops Java serialization from deriving one from the class layout.
     */
    private static final long serialVersionUID = 1L;
    private String area = ""; // 门店序号
    private String customer_name = "";// 客户名字
    private String customer_code = ""; // 客户号
    private String customer_range = ""; // 客户号范围
    /**
     * Starts as an empty list, so getGoods_num returns null only if setGoods_num was given null.
     */
    private ArrayList<GoodsNum> goods_num = new ArrayList<GoodsNum>();// 产品数量
    private boolean isPickOver = false;// 是否捡货完毕
    private String billIDANDGoodID = "";
    /**
     * Null until set. Adapters test it with "4".equals(type), so null simply means not type 4.
     */
    private String type;// 拣货类型
    private String routeId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomer_range() {
        return customer_range;
    }

    public void setCustomer_range(String customer_range) {
        this.customer_range = customer_range;
    }

    public String getArea() {
        return area;
    }


    // $$$$$$$$$$$$$$$$$$$$排序$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
    @Override
    public int compareTo(@NonNull CustomerLocationPojo o) {
        // Logs the other object's area through Constant.print on every comparison, so a sort logs
        // once per compare.
        Constant.print(o.getAreaInt()+"");
        // The difference gives the sign compareTo needs. Areas "3" and "10" give 3 - 10 = -7, so
        // "3" sorts first, a numeric order where a string comparison would put "10" first.
        return this.getAreaInt() - o.getAreaInt();
    }

    public int getAreaInt(){
        // TextUtils.isEmpty is true for both null and "", so such items get 0 and sort ahead of
        // positive areas. A non-numeric area makes Integer.parseInt throw NumberFormatException,
        // which escapes from compareTo and thus from any sort.
        if (TextUtils.isEmpty(area)) {
            return 0;
        } else {
            return Integer.parseInt(this.area);
        }
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public void setCustomer_code(String customer_code) {
        this.customer_code = customer_code;
    }

    public ArrayList<GoodsNum> getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(ArrayList<GoodsNum> goods_num) {
        this.goods_num = goods_num;
    }

    public boolean isPickOver() {
        return isPickOver;
    }

    public void setPickOver(boolean pickOver) {
        isPickOver = pickOver;
    }

    public String getBillIDANDGoodID() {
        return billIDANDGoodID;
    }

    public void setBillIDANDGoodID(String billIDANDGoodID) {
        this.billIDANDGoodID = billIDANDGoodID;
    }
}
