package com.dorlevel.miyunplus.unlinepay.pojo;

import java.util.ArrayList;

/**
 * Reply of rechargeRecords/list: one page of the user's recharge records in data.
 */
public class UnlineListPojo {
    private ArrayList<Data> data = new ArrayList<>();

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * A recharge record. state: "1" waiting, "2" rejected, "3" approved, "4" revoked. integral
     * and payMoney are decimal texts, creatDate a time stamp as text, code the record number.
     */
    public static class Data {
        private String recordsId;
        private String code;
        private String customerName;
        private String integral;
        private String payMoney;
        private String creatDate;
        private String state;

        public String getRecordsId() {
            return recordsId;
        }

        public String getCode() {
            return code;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getIntegral() {
            return integral;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getCreatDate() {
            return creatDate;
        }

        public String getState() {
            return state;
        }
    }
}
