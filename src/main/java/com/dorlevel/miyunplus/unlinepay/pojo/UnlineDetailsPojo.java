/*
 * Models the detail of one recharge record as the server returns it, with its payments held as
 * PayTypeList rows. The record itself offers only getters, while each row also takes setters so
 * the phone can fill in or change a payment. Both classes are Serializable, which Java
 * serialization of a record needs because the row list is one of its fields.
 */
package com.dorlevel.miyunplus.unlinepay.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of rechargeRecords/detail. status: "1" waiting, "2" rejected, "3" approved, "4" revoked.
 * The dates are time stamps as text; approveDate is empty until the record is reviewed.
 */
public class UnlineDetailsPojo implements Serializable {
    private String status;
    private String creatDate;
    private String approveDate;
    private String customerId;
    private String customerName;
    private String ruleId;
    private double integral;
    private double payMoney;
    private String applicanter_remark;
    /**
     * Starts as an empty list, so a record built through its constructor has no rows rather than
     * null.
     */
    private ArrayList<PayTypeList> payTypeList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public String getApproveDate() {
        return approveDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public double getIntegral() {
        return integral;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getApplicanter_remark() {
        return applicanter_remark;
    }

    public ArrayList<PayTypeList> getPayTypeList() {
        return payTypeList;
    }

    /**
     * One payment of the record. On the phone a row also keeps its type name and, while its
     * receipt uploads, the local image path (imgurlLocal).
     */
    public static class PayTypeList implements Serializable {
        private String payType;
        private String payName;
        private String payDate;
        /**
         * The amount is a double, so adding up several rows can show binary rounding, as when 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        private double payMoney;
        private String img;
        private String imgurlLocal;

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * The type name and the local image path can only be set in this class; none of its
         * getters return them.
         */
        public void setImgurlLocal(String imgurlLocal) {
            this.imgurlLocal = imgurlLocal;
        }
    }
}
