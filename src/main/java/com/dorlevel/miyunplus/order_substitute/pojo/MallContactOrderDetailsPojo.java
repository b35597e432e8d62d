/*
 * Holds one order's full detail: receiver, order number, time values, payment and status strings,
 * item count, several amounts, and four lists. The lists are goodsDetail (MallGoodPojo), goods
 * (nested Goods lines, each with its own Activitylist entries), activityList and giftList. Every
 * list starts empty, but each setter can replace a list with null, and the getters return the live
 * lists. The nested types are inner classes, so each instance needs an enclosing object.
 * Goods.getGid gives a composite key, not the raw id.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MallContactOrderDetailsPojo implements Serializable {

    /**
     * Uses MallGoodPojo while goods uses the nested Goods type. The two lists are set separately
     * and nothing here keeps them in step.
     */
    private ArrayList<MallGoodPojo> goodsDetail = new ArrayList<>();
    private String supName;
    private String contname;//收货人
    private String contphone;//收货人电话
    private String orderno;//订单号
    /**
     * Time fields are longs and stay 0 when no value was set. This class does no conversion, so
     * their unit rests with whoever fills them.
     */
    private long orderdt;//下单时间
    private String pt;//付款方式
    private String ps;//状态
    /**
     * Defaults to 0 like the other time fields, so 0 cannot be told apart from a real value here.
     */
    private long dealdt;//处理时间
    /**
     * arridt has no comment of its own. Like the other time values it is a long and defaults to 0.
     */
    private long arridt;
    private long wantdt;//希望配送时间
    private String lm;//备注
    /**
     * The count defaults to 0 and is not derived from the goods list; the list is never summed
     * here.
     */
    private int tc;//总件数
    /**
     * tp, sp, ap and preferential are stored separately; nothing here checks, for example, that sp
     * minus preferential equals ap. Summing doubles can drift, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double tp;//总价格
    private double sp;//优惠前的价格
    private double ap;//实际支付价格
    private double preferential;//优惠金额
    /**
     * Stored as text. Its values are not read or checked anywhere in this class.
     */
    private String loseFlag;
    /**
     * The flag is a String, not a boolean, so callers compare its text, and it can be null.
     */
    private String isActivity;//是否有活动
    //积分抵用金额
    private String integralToMoney;
    // 余额金额
    private String balance;
    // 运费金额
    private String freight;
    //商品列表
    private ArrayList<Goods> goods = new ArrayList<>();
    //活动列表
    private ArrayList<ActivityList> activityList = new ArrayList<>();
    //赠品列表
    private ArrayList<GiftList> giftList = new ArrayList<>();


    /**
     * Returns the live list, so adding to it changes this object.
     */
    public ArrayList<MallGoodPojo> getGoodsDetail() {
        return goodsDetail;
    }

    /**
     * Replaces the list outright; passing null makes getGoodsDetail return null despite the
     * initializer.
     */
    public void setGoodsDetail(ArrayList<MallGoodPojo> goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getSupName() {
        return supName;
    }

    public void setSupName(String supName) {
        this.supName = supName;
    }

    public String getContname() {
        return contname;
    }

    public void setContname(String contname) {
        this.contname = contname;
    }

    public String getContphone() {
        return contphone;
    }

    public void setContphone(String contphone) {
        this.contphone = contphone;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * Returns 0 when the order time was never set.
     */
    public long getOrderdt() {
        return orderdt;
    }

    public void setOrderdt(long orderdt) {
        this.orderdt = orderdt;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public long getDealdt() {
        return dealdt;
    }

    public void setDealdt(long dealdt) {
        this.dealdt = dealdt;
    }

    public long getArridt() {
        return arridt;
    }

    public void setArridt(long arridt) {
        this.arridt = arridt;
    }

    public long getWantdt() {
        return wantdt;
    }

    public void setWantdt(long wantdt) {
        this.wantdt = wantdt;
    }

    public String getLm() {
        return lm;
    }

    public void setLm(String lm) {
        this.lm = lm;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    /**
     * Returned as stored; no rounding is applied.
     */
    public double getTp() {
        return tp;
    }

    public void setTp(double tp) {
        this.tp = tp;
    }

    public double getSp() {
        return sp;
    }

    public void setSp(double sp) {
        this.sp = sp;
    }

    public double getAp() {
        return ap;
    }

    public void setAp(double ap) {
        this.ap = ap;
    }

    /**
     * Unlike tp, sp and ap, this amount, balance and freight are Strings, so callers must parse
     * them and handle null or non-numeric text.
     */
    public String getIntegralToMoney() {
        return integralToMoney;
    }

    public void setIntegralToMoney(String integralToMoney) {
        this.integralToMoney = integralToMoney;
    }

    public double getPreferential() {
        return preferential;
    }

    public void setPreferential(double preferential) {
        this.preferential = preferential;
    }

    public String getLoseFlag() {
        return loseFlag;
    }

    public void setLoseFlag(String loseFlag) {
        this.loseFlag = loseFlag;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Another String amount; it is not added to tp or ap anywhere in this class.
     */
    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Returns the live list; setGoods(null) makes this return null.
     */
    public ArrayList<Goods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
    }

    public ArrayList<ActivityList> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<ActivityList> activityList) {
        this.activityList = activityList;
    }

    /**
     * Returns the live gift list, which is empty until filled or replaced.
     */
    public ArrayList<GiftList> getGiftList() {
        return giftList;
    }

    public void setGiftList(ArrayList<GiftList> giftList) {
        this.giftList = giftList;
    }

    /**
     * An inner class, so creating one needs an enclosing order (order.new Goods()).
     */
    public class Goods implements Serializable{
        private String gid;
        private String sellUnitId;//类型（0 大单位 1小单位）
        private String code;//商品条形码
        private String gImg;//商品图片
        private int gcount;//购买数量
        private String gName;//商品名
        private String gUnit;//单位
        private String gStandard;//规格
        /**
         * The sale price is a double, but gOldPrice is a String, so comparing the two needs
         * parsing first.
         */
        private double gSellPrice;//金额
        private String gOldPrice;//商品原价
        private int gOrder;
        /**
         * A primitive that defaults to false, so getSoldOut never returns null.
         */
        private boolean soldOut;
        private ArrayList<Activitylist> activity_list = new ArrayList<>();


        /**
         * Builds a key from gid and sellUnitId, so one product sold in two units gives two keys:
         * gid "A1" with unit "0" gives "A1&0". A null part becomes the text "null", as in
         * "A1&null". This class has no getter for the raw gid.
         */
        public String getGid() {
            return gid + "&" + sellUnitId;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getSellUnitId() {
            return sellUnitId;
        }

        public void setSellUnitId(String sellUnitId) {
            this.sellUnitId = sellUnitId;
        }

        public int getGcount() {
            return gcount;
        }

        public void setGcount(int gcount) {
            this.gcount = gcount;
        }

        public String getgUnit() {
            return gUnit;
        }

        public void setgUnit(String gUnit) {
            this.gUnit = gUnit;
        }

        public String getgName() {
            return gName;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getgImg() {
            return gImg;
        }

        public void setgImg(String gImg) {
            this.gImg = gImg;
        }

        public String getgStandard() {
            return gStandard;
        }

        public void setgStandard(String gStandard) {
            this.gStandard = gStandard;
        }

        public double getgSellPrice() {
            return gSellPrice;
        }

        public void setgSellPrice(double gSellPrice) {
            this.gSellPrice = gSellPrice;
        }

        public String getgOldPrice() {
            return gOldPrice;
        }

        public void setgOldPrice(String gOldPrice) {
            this.gOldPrice = gOldPrice;
        }

        public int getgOrder() {
            return gOrder;
        }

        public void setgOrder(int gOrder) {
            this.gOrder = gOrder;
        }

        /**
         * Boxes the primitive field, so the returned value is never null.
         */
        public Boolean getSoldOut() {
            return soldOut;
        }

        /**
         * A null argument is ignored and the current value stays, which is false if it was never
         * set. The check guards against unboxing null.
         */
        public void setSoldOut(Boolean soldOut) {
            if (soldOut != null) {
                this.soldOut = soldOut;
            }
        }

        /**
         * Holds the nested Activitylist type, which differs from the outer ActivityList by case
         * and by fields.
         */
        public ArrayList<Activitylist> getActivity_list() {
            return activity_list;
        }

        public void setActivity_list(ArrayList<Activitylist> activity_list) {
            this.activity_list = activity_list;
        }

        /**
         * Nested inside Goods, so an instance needs an enclosing Goods. Its start and end dates
         * are kept as Strings and never parsed here.
         */
        public class Activitylist implements Serializable{

            private String activity_id;
            private String activity_name;
            private String activity_summary;
            private String start_date;
            private String end_date;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public String getActivity_summary() {
                return activity_summary;
            }

            public void setActivity_summary(String activity_summary) {
                this.activity_summary = activity_summary;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }
        }
    }

    /**
     * All fields are Strings, so the discount must be parsed before any math.
     */
    public class ActivityList implements Serializable{
        private String activityName;
        private String enjoyPromotion;
        private String discount;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getEnjoyPromotion() {
            return enjoyPromotion;
        }

        public void setEnjoyPromotion(String enjoyPromotion) {
            this.enjoyPromotion = enjoyPromotion;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }
    }

    /**
     * Describes one gift line. count is a primitive int, so a missing value reads as 0.
     */
    public class GiftList implements Serializable {
        private String activityName;//活动名称
        private String goodsName;//商品名
        private String goodsImg;//商品图片
        private String code;//商品条形码
        private int count;//商品赠送数量
        private String unit;//单位

        /**
         * The unit is plain text and is never matched against the Goods units.
         */
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }


}
