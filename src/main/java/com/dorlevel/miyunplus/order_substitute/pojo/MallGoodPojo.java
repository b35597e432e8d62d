/*
 * Holds one mall product line: several ids (gid, mid, mgid, id), code, spec, unit, two nullable
 * prices, image, an actual added count and a displayed count, promotion and purchase-limit data,
 * markdown fields, a sold-out flag, attached ActivityGood entries, and client selection state.
 * getGid returns "gid&sellUnitId" while getrealGid returns the raw gid, and setGid takes the raw
 * one. Some accessors use fields with other names: getLimitQuantity/setLimitQuantity use
 * purchaseQuantity, the activity type accessors use activity_type, and the activity good list
 * accessors use activity_list. Only gid carries Gson's @Expose, which only matters for a Gson
 * built with excludeFieldsWithoutExposeAnnotation.
 */
package com.dorlevel.miyunplus.order_substitute.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallGoodPojo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 小单位id
     */
    @Expose
    public String gid;
    /**中间表id*/
    private String mid;
    /**商品表id*/
    private String mgid;
    /**
     * 小单位编码
     */
    private String code;
    /**
     * 规格
     */
    private String gStandard;
    /**
     * 单位
     */
    private String sellUnit;
    /**
     * 特价
     */
    private Double gOrderPrice;
    /**
     * 原价
     */
    private Double gSellPrice;
    /**
     * 图片
     */
    private String gImage;
    /**
     * 真加购数量
     */
    private int buyCount;
    /**
     * 要显示的购买数量
     */
    private int gcount;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 活动类型(0全国价、1特价活动)
     */
    private String activity_type;
    private String id;//商品库id




    /**
     * Kept as text; this class does not interpret it.
     */
    private String promotionType;//促销原因
    /**
     * Nullable Double, stored only; unboxing an unset value throws NullPointerException.
     */
    private Double limitPrice;//抢购价格
    /**
     * The flag is a boxed Boolean, so a call like if (p.isQuantityLimit()) throws
     * NullPointerException when it was never set.
     */
    private Boolean isQuantityLimit;//是否有限购
    private int limitQuantity;//限购数量
    /**
     * The second half of the key built by getGid.
     */
    private String sellUnitId;

    private String mark_user_id;//抹零人id
    private String mark_user_name;//抹零人name
    private String mark_date;//抹零日期
    private String remarks;//备注
    /**
     * Primitive, so it defaults to false until set.
     */
    private boolean soldOut;//售罄

    private String decision;
    public String getDecision() {
        return decision;
    }

    public void setDecision(String decision) {
        this.decision = decision;
    }

    public boolean isImageView() {
        return isImageView;
    }

    public void setImageView(boolean imageView) {
        isImageView = imageView;
    }

    /**
     * Defaults to false until setImageView is called.
     */
    private boolean isImageView;

    public String getPositionNum() {
        return positionNum;
    }

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    /**
     * Kept as a String; no numeric checks are done on it.
     */
    private String positionNum;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark_user_id() {
        return mark_user_id;
    }

    public void setMark_user_id(String mark_user_id) {
        this.mark_user_id = mark_user_id;
    }

    public String getMark_user_name() {
        return mark_user_name;
    }

    public void setMark_user_name(String mark_user_name) {
        this.mark_user_name = mark_user_name;
    }

    public String getMark_date() {
        return mark_date;
    }

    public void setMark_date(String mark_date) {
        this.mark_date = mark_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * Returns the live activity_list; it is empty unless set or filled.
     */
    public List<ActivityGood> getActivityGoodList() {
        return activity_list;
    }

    /**
     * Stores the given list by reference, and null is accepted.
     */
    public void setActivityGoodList(List<ActivityGood> activityGoodList) {
        this.activity_list = activityGoodList;
    }

    private List<ActivityGood> activity_list = new ArrayList<>();



    /**
     * true 选择产品 false 不选择
     */
    private boolean isChose = false;
    /**
     * 已选择的数量
     */
    private int choseCount;

    /**
     * Joins gid and sellUnitId: gid "1001" with sellUnitId "2" gives "1001&2", and an unset unit
     * gives "1001&null". Feeding this back through setGid would nest the suffix ("1001&2&2"), so
     * use getrealGid when the raw id is needed.
     */
    public String getGid() {
        return gid+"&"+sellUnitId;
    }

    public String getrealGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

 public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMgid() {
        return mgid;
    }

    public void setMgid(String mgid) {
        this.mgid = mgid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getgStandard() {
        return gStandard;
    }

    public void setgStandard(String gStandard) {
        this.gStandard = gStandard;
    }

    /**
     * Both prices are nullable Doubles, and neither is chosen over the other inside this class.
     */
    public Double getgOrderPrice() {
        return gOrderPrice;
    }

    public void setgOrderPrice(Double gOrderPrice) {
        this.gOrderPrice = gOrderPrice;
    }

    public Double getgSellPrice() {
        return gSellPrice;
    }

    public void setgSellPrice(Double gSellPrice) {
        this.gSellPrice = gSellPrice;
    }

    public String getgImage() {
        return gImage;
    }

    public void setgImage(String gImage) {
        this.gImage = gImage;
    }

    /**
     * gcount is the count shown on screen, separate from buyCount. Nothing here keeps the two
     * equal.
     */
    public int getgCount() {
        return gcount;
    }

    public void setgCount(int gcount) {
        this.gcount = gcount;
    }

    public String getSellUnit() {
        return sellUnit;
    }

    public void setSellUnit(String sellUnit) {
        this.sellUnit = sellUnit;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public Double getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(Double limitPrice) {
        this.limitPrice = limitPrice;
    }

    /**
     * Returns a Boolean that may be null; see the field note above.
     */
    public Boolean isQuantityLimit() {
        return isQuantityLimit;
    }

    public void setQuantityLimit(Boolean quantityLimit) {
        isQuantityLimit = quantityLimit;
    }

    /**
     * Reads and writes purchaseQuantity; limitQuantity is not touched by these accessors.
     */
    public int getLimitQuantity() {
        return purchaseQuantity;
    }

    private int purchaseQuantity;
    public void setLimitQuantity(int limitQuantity) {
        this.purchaseQuantity = limitQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads and writes the activity_type field, despite the shorter name.
     */
    public String getActivity_typ() {
        return activity_type;
    }

    public void setActivity_typ(String activity_typ) {
        this.activity_type = activity_typ;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

    public int getChoseCount() {
        return choseCount;
    }

    public void setChoseCount(int choseCount) {
        this.choseCount = choseCount;
    }

    public String getSellUnitId() {
        return sellUnitId;
    }

    public void setSellUnitId(String sellUnitId) {
        this.sellUnitId = sellUnitId;
    }

    /**
     * The actual added count; it changes only through setBuyCount and is independent of gcount.
     */
    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * A String date stored as given; it is never parsed here.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
