/*
 * Holds one dispatch result as a plain data tree with no behaviour of its own. The tree has a
 * depot point, a list of Deliveries stops, a list of loading-record people, a list of customers
 * from LoseDeliveryPonint and a scheme id. Each stop can carry a PxZjPojo goods bundle, made of a
 * Px with PXList rows and a Zj with ZJList rows, plus DetailsItem entries. Setters store whatever
 * reference they receive and getters hand the same reference back, so callers share every list and
 * nested object. Apart from coordinates, the stop id and the check flags, all values are Strings.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. No field is initialised, so every reference here stays null until its setter
 * runs. Callers must null-check before iterating any list.
 */
public class DiaoduJisuanPojo implements Serializable {
    //今日调度的数据

    private ArrayList<Deliveries> deliveries;
    /**
     * Depot is a non-static inner class, so a value is built as outer.new Depot(). It keeps a
     * hidden reference to that outer instance, which Java serialization writes out along with it.
     */
    private Depot depot;
    private List<TVehicleZcRecordList> tVehicleZcRecordList;
    private List<LoseDeliveryPonint> loseDeliveryPonint;
    /**
     * Kept as an opaque String. Nothing here checks its format or whether it is empty.
     */
    private String tDeliverySchemeId;

    public String gettDeliverySchemeId() {
        return tDeliverySchemeId;
    }

    public void settDeliverySchemeId(String tDeliverySchemeId) {
        this.tDeliverySchemeId = tDeliverySchemeId;
    }

    public Depot getDepot() {
        return depot;
    }

    public void setDepot(Depot depot) {
        this.depot = depot;
    }

    /**
     * Returns the held list itself, not a copy. Adding or removing stops through the result
     * changes this object's data.
     */
    public ArrayList<Deliveries> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(ArrayList<Deliveries> deliveries) {
        this.deliveries = deliveries;
    }

    /**
     * Same sharing as the deliveries getter. Each element is a single name/id pair despite the
     * List in its type name.
     */
    public List<TVehicleZcRecordList> gettVehicleZcRecordList() {
        return tVehicleZcRecordList;
    }

    public void settVehicleZcRecordList(List<TVehicleZcRecordList> tVehicleZcRecordList) {
        this.tVehicleZcRecordList = tVehicleZcRecordList;
    }

    public List<LoseDeliveryPonint> getLoseDeliveryPonint() {
        return loseDeliveryPonint;
    }

    public void setLoseDeliveryPonint(List<LoseDeliveryPonint> loseDeliveryPonint) {
        this.loseDeliveryPonint = loseDeliveryPonint;
    }

    //超市
    public class Px implements Serializable {
        // 数量
        private String num;

        /**
         * ArrayList-typed like the outer deliveries field, so the setter needs an ArrayList.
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
     * One goods row with every amount held as a String. A caller computing, say, saleNum "2" ×
     * taxprice "3.50" = 7.00 must parse both itself and handle null or non-numeric text. Nothing
     * here derives taxamount or checks it against the other two.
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
         * A primitive, so it is false until setCheck(true). With accessors named
         * isCheck()/setCheck(), bean-style introspection sees a property called check rather than
         * isCheck.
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
     * Same shape as Px but typed to ZJList rows. The two wrappers are unrelated types, so a Px
     * cannot be passed where a Zj is expected.
     */
    public class Zj implements Serializable {
        // 数量
        private String num;

        /**
         * Null until set. The count in num is not tied to this list's size.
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
     * Repeats PXList field for field but is a separate class. A field added to one row type is not
     * seen in the other, nor in the same-named classes of DiaoduNoPojo.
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
         * Defaults to false, and its accessors expose it under the bean name check, as in PXList.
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
     * Bundles one Px and one Zj with a phone and an order date. Nothing creates the parts, so
     * either may be null. orderDate is a String with no format enforced here.
     */
    public class PxZjPojo implements Serializable {


        private String customerPhone;

        /**
         * Inner-class reference. A Px built from a different outer instance can still be stored,
         * since nothing links the two outer objects.
         */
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
         * Together with deliveryUserId this makes one record. The outer class holds a List of such
         * records even though this class name ends in List.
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
     * 给多点配置 缺的位置
     */
    public class LoseDeliveryPonint implements Serializable {
        /**
         * Only an id and a display name are kept. Matching them against a stop's customerId is
         * left to callers.
         */
        private String customerId;
        private String customerName;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }

    public class Depot implements Serializable {
        /**
         * Primitive doubles, so an unset Depot reports 0.0, 0.0. That cannot be told apart from a
         * real zero coordinate.
         */
        private double lng;
        private double lat;
        private String name;

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    public class Deliveries implements Serializable {
        /**
         * 当前位置名称
         */
        private String name;
        /**
         * 当前位置纬度
         */
        private double lat;
        /**
         * 当前位置经度
         */
        private double lng;
        /**
         * 当前位置的id 分拣 其他页面用
         */
        private int id;
        /**
         * 商超 车上 id —————>id
         */
        private String customerId;
        /**
         * 商超 车上 订单singNumber
         */
        private String orderno;
        /**
         * 提货区域
         */
        private String ytquyu;
        /**
         * 绑定的体积
         */
        private String num;
        /**
         * 商超 超市是繁的id —————> id 车上—————>id
         */
        private String depotId;
        /**
         * 商超的最大数量
         */
        private String maxHao;

        /**
         * 跟订单中一模一样的 路线排序对应的id
         */
        private String routeId;

        /**
         * 路线排序 1,10 仓库,start 2,1 分拣,默认-1,start 3,n,end
         * 最后一位用来排序为结束
         */
        private String routeName;

        /**
         * 称重状态： 1 称重中 3 称全了 2 都是打印报出异常即可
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
         * 对应的明细
         */
        private List<DetailsItem> detailsItem;

        /**
         * The Deliveries accessors below store and return values unchanged. Its primitives (lat,
         * lng, id, isCheck) default to 0, 0.0 or false, while its String and list fields default
         * to null.
         */
        public String getDepotId() {
            return depotId;
        }

        public void setDepotId(String depotId) {
            this.depotId = depotId;
        }

        public String getMaxHao() {
            return maxHao;
        }

        public void setMaxHao(String maxHao) {
            this.maxHao = maxHao;
        }

        /**
         * Returns the held list. DetailsItem is static, so its elements can be created with new
         * DiaoduJisuanPojo.DetailsItem() without any outer instance.
         */
        public List<DetailsItem> getDetailsItem() {
            return detailsItem;
        }

        public void setDetailsItem(List<DetailsItem> detailsItem) {
            this.detailsItem = detailsItem;
        }

        /**
         * Status codes are Strings, so checks must use equals, for example
         * "3".equals(getWeigheStatus()), not numeric comparison. An unset status is null.
         */
        public String getWeigheStatus() {
            return weigheStatus;
        }

        public void setWeigheStatus(String weigheStatus) {
            this.weigheStatus = weigheStatus;
        }

        /**
         * Counts are Strings. weightingCount "2" and weighedCount "3" must each be parsed before
         * they can be added to give 5.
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
         * Held as text with no rounding, scale or currency handling applied here.
         */
        public String getWeighedMoney() {
            return weighedMoney;
        }

        public void setWeighedMoney(String weighedMoney) {
            this.weighedMoney = weighedMoney;
        }

        /**
         * The default noted on the field is not applied in this class. A Deliveries whose
         * printStatus was never set returns null, not "2".
         */
        public String getPrintStatus() {
            return printStatus;
        }

        public void setPrintStatus(String printStatus) {
            this.printStatus = printStatus;
        }

        /**
         * The returned PxZjPojo may belong to a different outer instance than this stop. Its Px
         * and Zj are typed to DiaoduJisuanPojo's nested classes, not to DiaoduNoPojo's.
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
         * Bean-style property name is check. The value is false until set.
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        /**
         * Like Depot, an unset stop returns 0.0 here and in getLat.
         */
        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A primitive int, so an unset stop reports 0 rather than null.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Returned exactly as stored. Any parsing of the sort format described on the field is
         * done by callers.
         */
        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }
    }

    /**
     * Static nested class, so it carries no outer-instance reference and can be serialized or
     * created on its own. It repeats a stop's routeName and ytquyu as plain Strings.
     */
    public static class DetailsItem implements Serializable {
        /**
         * 路线排序 1,10 仓库,start 2,1 分拣,默认-1,start 3,n,end
         * 最后一位用来排序为结束
         */
        private String routeName;
        private String ytquyu;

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
