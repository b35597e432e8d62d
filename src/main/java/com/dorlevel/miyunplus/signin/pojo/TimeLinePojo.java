package com.dorlevel.miyunplus.signin.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of TPatrolCustomer/list: one day's store visits of a user, with how many customers the
 * user has (myCustomer) and the day's sales (totalMoney).
 */
public class TimeLinePojo implements Serializable {
    private ArrayList<List> list = new ArrayList<>();
    private int myCustomer;
    private double totalMoney;

    public ArrayList<List> getList() {
        return list;
    }

    public int getMyCustomer() {
        return myCustomer;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    /**
     * A visited customer: where it is and when the user checked in ("yyyy-MM-dd HH:mm:ss"), with
     * what happened there in listDetail.
     */
    public static class List implements Serializable {
        private String customerId;
        private String customerName;
        private String customerLng;
        private String customerLat;
        private String signTime;
        private ArrayList<ListDetail> listDetail = new ArrayList<>();

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLng() {
            return customerLng;
        }

        public String getCustomerLat() {
            return customerLat;
        }

        public String getSignTime() {
            return signTime;
        }

        public ArrayList<ListDetail> getListDetail() {
            return listDetail;
        }

        /**
         * One event of a visit at time ("yyyy-MM-dd HH:mm:ss"), where the user was (lng, lat,
         * location). A sale has orderNo, orderId, count (goods) and salesMoney; a check-in has
         * remark and photos.
         */
        public static class ListDetail implements Serializable {
            private String time;
            private String lng;
            private String lat;
            private String location;
            private String remark;
            private String orderId;
            private String orderNo;
            private int count;
            private double salesMoney;
            private ArrayList<ImageList> imageList;

            public String getTime() {
                return time;
            }

            public String getLng() {
                return lng;
            }

            public String getLat() {
                return lat;
            }

            public String getLocation() {
                return location;
            }

            public String getRemark() {
                return remark;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getCount() {
                return count;
            }

            public double getSalesMoney() {
                return salesMoney;
            }

            public ArrayList<ImageList> getImageList() {
                return imageList;
            }

            /**
             * A check-in photo by its server URL.
             */
            public static class ImageList implements Serializable {
                private String path;

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }
}
