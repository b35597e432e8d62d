/*
 * Models the weighing details for a load waiting to go on a truck: a top-level object with
 * return-money totals, stock and customer phone, and a list of GoodList rows. Each GoodList row
 * carries its own prices, weights, conversion ratio and a list of NumList entries, each with a
 * checked flag. Amounts and counts are all held as strings, and none of the three classes parses
 * or computes them, so code reading these fields must convert and validate them itself. All three
 * classes only store values through getters and setters and implement Serializable.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 待装车页面---称重详情-- 主pojo
 */
public class ChengZhongDetailsListPojo implements Serializable {

    /**
     * Starts null, so callers must check it before iterating when no rows have been set.
     */
    private List<GoodList> goodList;

    /**
     * Both return-money values are stored independently; nothing here derives returnMoneyCount
     * from the rows' returnMoneyStatus.
     */
    private  String returnMoney;  // 返款
    private  String returnMoneyCount;  // 返款总计

    private String  goodSize;      //    仓存
    private String  customerPhone;  // 客户电话

    public List<GoodList> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<GoodList> goodList) {
        this.goodList = goodList;
    }

    public String getGoodSize() {
        return goodSize;
    }

    public void setGoodSize(String goodSize) {
        this.goodSize = goodSize;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getReturnMoneyCount() {
        return returnMoneyCount;
    }

    public void setReturnMoneyCount(String returnMoneyCount) {
        this.returnMoneyCount = returnMoneyCount;
    }

    /**
     * Static nested class, so rows can be created without an outer ChengZhongDetailsListPojo
     * instance.
     */
    public static class GoodList  implements Serializable {

        private String goodsName;
        private String detailId;
        private String weighedMoney;    // 称重
        /**
         * The second weighing and its price sit in separate fields beside the first; nothing here
         * combines or compares them.
         */
        private String weighedMoneyTwo;    // 两次称重

        private String goodsStandard;  // 大小
        private String markingRatio;  // 转换率
        private String basicsPrice;
        private String basicsPriceTwo; //   两次
        private String giveNum;
        private String saleNum;
        /**
         * The field name starts with a capital letter, so a field-based JSON mapper uses the key
         * PayNum, while the bean accessors expose it as payNum.
         */
        private String PayNum;
        private  String saleUnit;   // 折算单位
        /**
         * Accessors are named isCheck() and setCheck(), so bean-based tools see a property called
         * check, whereas field-based serializers use the field name isCheck.
         */
        private boolean isCheck;     // 是否需要校验
        private String returnMoneyStatus;  //    0 不返款   1  返款

        //  筐
        private List<NumList> numList;
        private String unitName;  // 单位



        /**
         * As with isCheck, the accessors isClickKz() and setClickKz() give a bean property named
         * clickKz.
         */
        private boolean isClickKz;
        /**
         * Held as text beside the isClickKz flag; the class keeps no link between the two.
         */
        private String kuangziValue;



        public String getKuangziValue() {
            return kuangziValue;
        }

        public void setKuangziValue(String kuangziValue) {
            this.kuangziValue = kuangziValue;
        }

        public boolean isClickKz() {
            return isClickKz;
        }

        public void setClickKz(boolean clickKz) {
            isClickKz = clickKz;
        }

        public String getBasicsPriceTwo() {
            return basicsPriceTwo;
        }

        public void setBasicsPriceTwo(String basicsPriceTwo) {
            this.basicsPriceTwo = basicsPriceTwo;
        }

        public String getWeighedMoneyTwo() {
            return weighedMoneyTwo;
        }

        public void setWeighedMoneyTwo(String weighedMoneyTwo) {
            this.weighedMoneyTwo = weighedMoneyTwo;
        }

        public List<NumList> getNumList() {
            return numList;
        }

        public void setNumList(List<NumList> numList) {
            this.numList = numList;
        }

        public String getMarkingRatio() {
            return markingRatio;
        }

        public void setMarkingRatio(String markingRatio) {
            this.markingRatio = markingRatio;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getBasicsPrice() {
            return basicsPrice;
        }

        public void setBasicsPrice(String basicsPrice) {
            this.basicsPrice = basicsPrice;
        }

        public String getGiveNum() {
            return giveNum;
        }

        public void setGiveNum(String giveNum) {
            this.giveNum = giveNum;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getPayNum() {
            return PayNum;
        }

        /**
         * No this is needed because the parameter payNum differs in case from the field PayNum.
         */
        public void setPayNum(String payNum) {
            PayNum = payNum;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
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

        public String getWeighedMoney() {
            return weighedMoney;
        }

        public void setWeighedMoney(String weighedMoney) {
            this.weighedMoney = weighedMoney;
        }

        public String getReturnMoneyStatus() {
            return returnMoneyStatus;
        }

        public void setReturnMoneyStatus(String returnMoneyStatus) {
            this.returnMoneyStatus = returnMoneyStatus;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }


    }

    /**
     * One unit option inside a GoodList row's numList; its isCheck flag uses the same accessor
     * naming, so bean tools see it as check.
     */
    public static class NumList implements Serializable {

        private String unitName;  //  筐子单位名称
        private boolean isCheck;  //  是否选中


        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }


        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

}
