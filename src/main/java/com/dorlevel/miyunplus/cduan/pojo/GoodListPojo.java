/*
 * Mirrors the order list reply: the code and msg envelope, Info with the total count and one page
 * of OrderList rows, each a consumer order with its receiver and amounts.
 */
package com.dorlevel.miyunplus.cduan.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of cpoer/order/getList: code 0 with one page of consumer orders and the total count in
 * info, or an error msg.
 */
public class GoodListPojo implements Serializable {
    private int code;
    private String msg;
    private Info info;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info implements Serializable {
        /**
         * Total across all pages, not the size of orderList; a screen can tell more pages remain
         * while the loaded rows are fewer, e.g. count 25 with 10 rows loaded after one page.
         */
        private int count;
        private ArrayList<OrderList> orderList;

        public int getCount() {
            return count;
        }

        public ArrayList<OrderList> getOrderList() {
            return orderList;
        }
    }

    /**
     * One consumer order. documentStatus "1" means picked. The amounts are decimal texts.
     */
    public static class OrderList implements Serializable {
        private String id;
        private String orderNo;
        private String orderDate;
        /**
         * A text, so compare it as "1".equals(documentStatus); a null status then counts as not
         * picked rather than throwing.
         */
        private String documentStatus;
        private String receiveName;
        private String receivePhone;
        private String receiveAddress;
        /**
         * The four amounts are separate texts; nothing here derives payMoney from the others, so
         * each is shown as sent.
         */
        private String sumMoney;
        private String preferential;
        private String freight;
        private String payMoney;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getDocumentStatus() {
            return documentStatus;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getPreferential() {
            return preferential;
        }

        public String getFreight() {
            return freight;
        }

        public String getPayMoney() {
            return payMoney;
        }
    }
}
