/*
 * Holds a response envelope whose res list carries route entries. Each route entry holds a list of
 * delivery-point entries, which may in turn hold order entries. The isAdd, isCheck and isAllCheck
 * flags are plain mutable fields with no logic tying them together, so any link between a route's
 * flags and its children's flags is kept outside these classes. Route entries compare equal by
 * routeName and routeId only, and delivery-point entries by customerid and customerName only.
 * Flags and child lists therefore never affect equality or hashing, so list contains/remove and
 * hash sets treat two copies with different selection state as one entry.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DiaoduPojo implements Serializable {

    private String msg;
    private int code;
    /**
     * Left null until set; no default list is created, so callers must check for null before
     * iterating.
     */
    private List<DataBean> res;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getRes() {
        return res;
    }

    public void setRes(List<DataBean> res) {
        this.res = res;
    }

    /**
     * Route entry: new DataBean("A", "1") built twice gives two instances that are equal and hash
     * alike, whatever their flags or delivery points hold.
     */
    public static class DataBean implements Serializable {
        private boolean isAdd;
        private boolean isAllCheck;
        private boolean isCheck;
        private String routeName;
        private String routeId;
        /**
         * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances;
         * starts null.
         */
        private ArrayList<DataListBean> deliveryPointList;

        public DataBean() {
        }

        public DataBean(String routeName, String routeId) {
            this.routeName = routeName;
            this.routeId = routeId;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isAllCheck() {
            return isAllCheck;
        }

        public void setAllCheck(boolean allCheck) {
            isAllCheck = allCheck;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getRouteName() {
            return routeName;
        }

        public void setRouteName(String routeName) {
            this.routeName = routeName;
        }

        public String getRouteId() {
            return routeId;
        }

        public void setRouteId(String routeId) {
            this.routeId = routeId;
        }

        public ArrayList<DataListBean> getDeliveryPointList() {
            return deliveryPointList;
        }

        public void setDeliveryPointList(ArrayList<DataListBean> deliveryPointList) {
            this.deliveryPointList = deliveryPointList;
        }

        /**
         * java.util.Objects exists on Android only from API 19, which this annotation declares to
         * lint; the annotation itself does not stop calls on older devices.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            // Comparing getClass() instead of using instanceof keeps a subclass instance unequal
            // to a plain DataBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) return false;
            DataBean pojo = (DataBean) o;
            // Objects.equals treats two nulls as equal, so two entries whose name and id are both
            // null compare equal.
            return Objects.equals(getRouteName(), pojo.getRouteName()) &&
                    Objects.equals(getRouteId(), pojo.getRouteId());

        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public int hashCode() {

            // Uses the same two fields as equals, so equal entries share a hash code; changing
            // routeName or routeId after adding an entry to a hash set changes its hash and leaves
            // it unreachable there.
            return Objects.hash(getRouteName(), getRouteId());
        }

        /**
         * Non-static inner class: each instance keeps a reference to an enclosing DataBean and can
         * only be created through one, as in route.new OrderData(). Java serialization writes that
         * enclosing route along with it.
         */
        public class OrderData implements Serializable {
            private boolean isAdd;
            private String customerid;
            private String customerName;
            private String orderno;
            private boolean isCheck;
            /**
             * Plain int, 0 until set.
             */
            private int num;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public String getCustomerid() {
                return customerid;
            }

            public void setCustomerid(String customerid) {
                this.customerid = customerid;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }

        /**
         * Delivery-point entry, static so it can be created without a route; its equality is keyed
         * on the customer, not on orderno or cateateDate.
         */
        public static class DataListBean implements Serializable {
            /**
             * customerid : KH58698
             * customerName : 客户4
             * orderno : 500143459311
             * cateateDate : 2019-03-20
             */
            private boolean isAdd;
            private boolean isCheck;
            private String orderno;
            private String customerid;
            private String customerName;
            private String cateateDate;
            /**
             * Kept as a String, so any count arithmetic needs the caller to parse it first.
             */
            private String orderSize;
            /**
             * Holds OrderData entries, which, being inner to DataBean, must each be created from
             * some route instance.
             */
            private ArrayList<OrderData> orderData;

            public String getOrderSize() {
                return orderSize;
            }

            public void setOrderSize(String orderSize) {
                this.orderSize = orderSize;
            }

            public String getCateateDate() {
                return cateateDate;
            }

            public void setCateateDate(String cateateDate) {
                this.cateateDate = cateateDate;
            }

            public ArrayList<OrderData> getOrderData() {
                return orderData;
            }

            public void setOrderData(ArrayList<OrderData> orderData) {
                this.orderData = orderData;
            }

            public DataListBean() {
            }

            /**
             * Sets only the two fields that equals and hashCode read, so an instance built this
             * way already matches any full entry with the same customer.
             */
            public DataListBean(String customerid, String customerName) {
                this.customerid = customerid;
                this.customerName = customerName;
            }

            public boolean isAdd() {
                return isAdd;
            }

            public void setAdd(boolean add) {
                isAdd = add;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getCustomerid() {
                return customerid;
            }

            public void setCustomerid(String customerid) {
                this.customerid = customerid;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public String getOrderno() {
                return orderno;
            }

            public void setOrderno(String orderno) {
                this.orderno = orderno;
            }


            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean equals(Object o) {

                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                DataListBean pojo = (DataListBean) o;
                // Two entries with the same customerid and customerName but different orderno
                // compare equal, so a hash set keeps only one of them.
                return Objects.equals(getCustomerid(), pojo.getCustomerid()) &&
                        Objects.equals(getCustomerName(), pojo.getCustomerName());

            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int hashCode() {

                // Hashes the same two fields that equals compares, keeping equal entries in the
                // same bucket.
                return Objects.hash(getCustomerid(), getCustomerName());
            }
        }
    }
}
