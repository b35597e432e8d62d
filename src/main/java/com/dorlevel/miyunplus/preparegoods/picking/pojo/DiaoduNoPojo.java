/*
 * Holds summary totals together with a list of DataListBean entries, and carries no behaviour.
 * Three String sums (money, weighing goods, weighed goods) and a loading-record list sit beside
 * the noDelivery entries. Each entry carries route, weighing and printing fields, an optional
 * PxZjPojo goods bundle and DetailsItem rows. Nothing is computed: setters store references and
 * getters return them, so the sums are not derived from the entries. The goods and record types
 * match those in DiaoduJisuanPojo by name but are separate classes, and all except DetailsItem are
 * inner classes needing an outer instance.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No field is initialised. Each list and sum is null until its setter is called.
 */
public class DiaoduNoPojo implements Serializable {

    /**
     * Not calculated from the entries. Two entries with weighedMoney "10.5" and "4.5" leave this
     * null unless a caller sets it to "15" or whatever total it wants.
     */
    private String weightedMoneySum;

    /**
     * A String count that is set directly. It is neither summed from weightingCount nor checked
     * against it.
     */
    private String tWeightingGoodsSum;

    /**
     * Likewise independent of each entry's weighedCount.
     */
    private String tWeighedGoodsSum;

    /**
     * Its element type is this class's own TVehicleZcRecordList. A list built for DiaoduJisuanPojo
     * cannot be stored here.
     */
    private List<TVehicleZcRecordList> tVehicleZcRecordList;

    public List<TVehicleZcRecordList> gettVehicleZcRecordList() {
        return tVehicleZcRecordList;
    }

    public void settVehicleZcRecordList(List<TVehicleZcRecordList> tVehicleZcRecordList) {
        this.tVehicleZcRecordList = tVehicleZcRecordList;
    }

    public String getWeightedMoneySum() {
        return weightedMoneySum;
    }

    public void setWeightedMoneySum(String weightedMoneySum) {
        this.weightedMoneySum = weightedMoneySum;
    }

    public String gettWeightingGoodsSum() {
        return tWeightingGoodsSum;
    }

    public void settWeightingGoodsSum(String tWeightingGoodsSum) {
        this.tWeightingGoodsSum = tWeightingGoodsSum;
    }

    public String gettWeighedGoodsSum() {
        return tWeighedGoodsSum;
    }

    public void settWeighedGoodsSum(String tWeighedGoodsSum) {
        this.tWeighedGoodsSum = tWeighedGoodsSum;
    }

    /**
     * Declared after the other accessors but is an ordinary instance field. It holds the
     * DataListBean entries, an inner type created as outer.new DataListBean().
     */
    private  List<DataListBean> noDelivery;

    /**
     * Returns the held list itself, so edits through it change this object.
     */
    public List<DataListBean> getNoDelivery() {
        return noDelivery;
    }

    public void setNoDelivery(List<DataListBean> noDelivery) {
        this.noDelivery = noDelivery;
    }

    //未调度的数据
    public class DataListBean implements Serializable {

        /**
         * 客户的名字
         */
        private String name;
        /**
         * 客户name对应的id
         */
        private String customerId;
        /**
         * name对应的订单号
         */
        private String orderno;
        /**
         *  1路线一
         */
        private String routeName;

        /**
         * 跟订单中一模一样的 路线排序对应的id
         */
        private String routeId;

        /**
         *提货区域
         */
        private String ytquyu;

        /**
         * 超市最大的包装的数量
         */
        private String maxHao;


        /**
         * 称重状态： 1 称重中 3 称全了 已称重
         */
        private String weigheStatus;

        /**
         * 称重中多少单
         */
        private String weightingCount;

        /**
         * 称重完多少单
         */
        private String weighedCount;

        /**
         * 需收款总金额
         */
        private String weighedMoney;

        /**
         * 打印状态 1 打印中 3 打印完了 默认传2
         */
        private String printStatus;

        /**
         * 分拣打印的数据
         */
        private PxZjPojo pxzjData;

        /**
         * 选择 配送的路线
         */
        private boolean isCheck;

        /**
         * 所有支流都要显示
         */
        private List<DetailsItem> detailsItem;

        public String getMaxHao() {
            return maxHao;
        }

        public void setMaxHao(String maxHao) {
            this.maxHao = maxHao;
        }

        /**
         * Unlike Deliveries, DataListBean has no coordinates, numeric id, depotId or num. Only
         * these named Strings, the goods bundle and this list are kept.
         */
        public List<DetailsItem> getDetailsItem() {
            return detailsItem;
        }

        public void setDetailsItem(List<DetailsItem> detailsItem) {
            this.detailsItem = detailsItem;
        }

        /**
         * Stored as text and possibly null. Compare with equals against the codes listed on the
         * field.
         */
        public String getWeigheStatus() {
            return weigheStatus;
        }

        public void setWeigheStatus(String weigheStatus) {
            this.weigheStatus = weigheStatus;
        }

        /**
         * Counts are Strings, so "2" and "3" must be parsed before they can be added to give 5.
         * Nothing keeps them in step with the outer sums.
         */
        public String getWeightingCount() {
            return weightingCount;
        }

        public void setWeightingCount(String weightingCount) {
            this.weightingCount = weightingCount;
        }

        public String getWeighedCount() {
            return weighedCount;
        }

        public void setWeighedCount(String weighedCount) {
            this.weighedCount = weighedCount;
        }

        /**
         * Held as text with no rounding or scale applied.
         */
        public String getWeighedMoney() {
            return weighedMoney;
        }

        public void setWeighedMoney(String weighedMoney) {
            this.weighedMoney = weighedMoney;
        }

        /**
         * Returns null for an unset entry. The default described on the field is not filled in by
         * this class.
         */
        public String getPrintStatus() {
            return printStatus;
        }

        public void setPrintStatus(String printStatus) {
            this.printStatus = printStatus;
        }

        /**
         * Typed to DiaoduNoPojo.PxZjPojo. A bundle taken from a DiaoduJisuanPojo stop is a
         * different type and cannot be stored here without copying its fields.
         */
        public PxZjPojo getPxzjData() {
            return pxzjData;
        }

        public void setPxzjData(PxZjPojo pxzjData) {
            this.pxzjData = pxzjData;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        /**
         * Primitive, false until set. Bean introspection names it check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        /**
         * Kept as an opaque String. It is not checked against routeName.
         */
        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public String getYtquyu() {
            return ytquyu;
        }

        public void setYtquyu(String ytquyu) {
            this.ytquyu = ytquyu;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returned as stored. Any split of its sort parts is done by callers.
         */
        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
    }

    //超市
    public class Px implements Serializable {
        // 数量
        private String num;

        /**
         * ArrayList-typed, so the setter rejects other List types. num is not tied to its size.
         */
        private ArrayList<PXList> pXList;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public ArrayList<PXList> getpXList() {
            return pXList;
        }

        public void setpXList(ArrayList<PXList> pXList) {
            this.pXList = pXList;
        }
    }

    /**
     * Same row layout as the PXList in DiaoduJisuanPojo but a separate type. Every amount is a
     * String that callers parse, and taxamount is not computed from saleNum and taxprice.
     */
    public class PXList implements Serializable {
        // 条形码
        private String goodsBarcode;
        // 品名
        private String goodsName;
        // goodsStandard 规格
        private String goodsStandard;
        // 数量
        private String saleNum;

        //  单价：taxprice(含税价格)
        private String taxprice;

        // 总金额
        private String taxamount;

        private String sale;

        /**
         * Defaults to false and is exposed under the bean name check.
         */
        private boolean isCheck;

        private String salesOrderno;

        private String xqId;

        public String getXqId() {
            return xqId;
        }

        public void setXqId(String xqId) {
            this.xqId = xqId;
        }

        public String getSalesOrderno() {
            return salesOrderno;
        }

        public void setSalesOrderno(String salesOrderno) {
            this.salesOrderno = salesOrderno;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getTaxprice() {
            return taxprice;
        }

        public void setTaxprice(String taxprice) {
            this.taxprice = taxprice;
        }

        public String getTaxamount() {
            return taxamount;
        }

        public void setTaxamount(String taxamount) {
            this.taxamount = taxamount;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStandard() {
            return goodsStandard;
        }

        public void setGoodsStandard(String goodsStandard) {
            this.goodsStandard = goodsStandard;
        }

        public String getGoodsBarcode() {
            return goodsBarcode;
        }

        public void setGoodsBarcode(String goodsBarcode) {
            this.goodsBarcode = goodsBarcode;
        }
    }

    /**
     * Mirrors Px but with ZJList rows. The two wrappers are not interchangeable.
     */
    public class Zj implements Serializable {
        // 数量
        private String num;

        /**
         * Null until set. Its size is not compared with num.
         */
        private ArrayList<ZJList> zJList;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public ArrayList<ZJList> getzJList() {
            return zJList;
        }

        public void setzJList(ArrayList<ZJList> zJList) {
            this.zJList = zJList;
        }
    }

    /**
     * A field-for-field copy of PXList in its own type. A field added to one row type is not seen
     * in the others.
     */
    public class ZJList implements Serializable {
        // 条形码
        private String goodsBarcode;
        // 品名
        private String goodsName;
        // goodsStandard 规格
        private String goodsStandard;
        // 数量
        private String saleNum;

        //  单价：taxprice(含税价格)
        private String taxprice;

        // 总金额
        private String taxamount;

        private String sale;

        /**
         * False until setCheck(true). The bean name is check.
         */
        private boolean isCheck;

        private String salesOrderno;

        private String xqId;

        public String getXqId() {
            return xqId;
        }

        public void setXqId(String xqId) {
            this.xqId = xqId;
        }

        public String getSalesOrderno() {
            return salesOrderno;
        }

        public void setSalesOrderno(String salesOrderno) {
            this.salesOrderno = salesOrderno;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getTaxprice() {
            return taxprice;
        }

        public void setTaxprice(String taxprice) {
            this.taxprice = taxprice;
        }

        public String getTaxamount() {
            return taxamount;
        }

        public void setTaxamount(String taxamount) {
            this.taxamount = taxamount;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsStandard() {
            return goodsStandard;
        }

        public void setGoodsStandard(String goodsStandard) {
            this.goodsStandard = goodsStandard;
        }

        public String getGoodsBarcode() {
            return goodsBarcode;
        }

        public void setGoodsBarcode(String goodsBarcode) {
            this.goodsBarcode = goodsBarcode;
        }
    }

    /**
     * Groups one Px and one Zj with a phone and a String date. Either part may be null because
     * nothing here creates them.
     */
    public class PxZjPojo implements Serializable {


        private String customerPhone;

        private Px px;

        private Zj zj;

        private String orderDate;

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public Px getPx() {
            return px;
        }

        public void setPx(Px px) {
            this.px = px;
        }

        public Zj getZj() {
            return zj;
        }

        public void setZj(Zj zj) {
            this.zj = zj;
        }
    }

    /**
     * 确定装车防止多选配送(一车多点)的第二个类型的人
     */
    public class TVehicleZcRecordList implements Serializable {

        /**
         * Paired with deliveryUserId to form one record, even though the class name ends in List.
         */
        private String deliveryName;
        private String deliveryUserId;

        public String getDeliveryUserId() {
            return deliveryUserId;
        }

        public void setDeliveryUserId(String deliveryUserId) {
            this.deliveryUserId = deliveryUserId;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }
    }


    /**
     * Static, so it holds no outer reference and can be created with new
     * DiaoduNoPojo.DetailsItem(). It is still a different class from DiaoduJisuanPojo.DetailsItem
     * despite the identical fields.
     */
    public static class DetailsItem implements Serializable {
        /**
         * 提货区域
         */
        private String ytquyu;
        /**
         * 路线排序 1,10 仓库,start 2,1 分拣,默认-1,start 3,n,end
         * 最后一位用来排序为结束
         */
        private String routeName;

        public String getYtquyu() {
            return ytquyu;
        }

        public void setYtquyu(String ytquyu) {
            this.ytquyu = ytquyu;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
    }
}
