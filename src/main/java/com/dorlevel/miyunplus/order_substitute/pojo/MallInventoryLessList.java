/*
 * Wraps a list of goods ids paired with a big-unit count, both kept as Strings, so callers must
 * parse the count. The list starts empty, and its setter can replace it with null.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.util.ArrayList;

public class MallInventoryLessList {

    private ArrayList<GoodInfo> mall_inventory_less_list = new ArrayList<>();

    public ArrayList<GoodInfo> getMall_inventory_less_list() {
        return mall_inventory_less_list;
    }

    public void setMall_inventory_less_list(ArrayList<GoodInfo> mall_inventory_less_list) {
        this.mall_inventory_less_list = mall_inventory_less_list;
    }

    public class GoodInfo {

        private String goods_id;
        /**
         * A String count: Integer.parseInt on it throws NumberFormatException for null or
         * non-numeric text.
         */
        private String big_unity_num;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getBig_unity_num() {
            return big_unity_num;
        }

        public void setBig_unity_num(String big_unity_num) {
            this.big_unity_num = big_unity_num;
        }
    }

}
