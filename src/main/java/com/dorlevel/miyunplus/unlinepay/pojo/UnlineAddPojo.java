package com.dorlevel.miyunplus.unlinepay.pojo;

/**
 * Holds the payment row sent with rechargeRecords/addorup.
 */
public class UnlineAddPojo {

    /**
     * One payment of a recharge record as the server takes it: type code ("1" cash, "2" WeChat,
     * "3" Alipay, "4" online banking), date, amount and the receipt image path.
     */
    public static class PayTypeList {
        private String payType;
        private String payDate;
        private double payMoney;
        private String img;

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
