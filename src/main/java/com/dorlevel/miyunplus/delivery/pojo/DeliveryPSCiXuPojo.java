package com.dorlevel.miyunplus.delivery.pojo;

/**
 * @Description:配送次序
 * <p>
 */
public class DeliveryPSCiXuPojo {
    /**
     * One stop of the delivery order; cancle is set when the stop is cancelled in the list.
     */
    public static class DeliveryMyList {
        private boolean cancle;

        public boolean isCancle() {
            return cancle;
        }

        public void setCancle(boolean cancle) {
            this.cancle = cancle;
        }
    }
}
