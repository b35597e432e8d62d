package com.dorlevel.miyunplus.delivery.pojo;

/**
 * @Description:我的配送历史
 * <p>
 */
public class DeliveryMyHistoryPojo {
    /**
     * One row of the history list; date is either a month header ("…月") or a day.
     */
    public static class DeliveryMyList {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
