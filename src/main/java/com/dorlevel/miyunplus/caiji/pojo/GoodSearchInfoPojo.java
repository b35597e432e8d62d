package com.dorlevel.miyunplus.caiji.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply shared by the collection lists (goods by keyword, picking tools, pick locations): code 0
 * and the rows in info, or an error message. Each list fills the fields of its own kind of row.
 */
public class GoodSearchInfoPojo implements Serializable {
    private int code;
    private String message;
    private ArrayList<Info> info;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    /**
     * Goods rows use name and barcode; picking tools the pickToll* sizes, clearanceRatio (a
     * percentage as text), priorityOperatingChannel and imgAddress ("big,small" image paths); pick
     * locations use area.
     */
    public static class Info implements Serializable {
        private String id;
        private String name;
        private String barcode;
        private String area;
        private String pickTollName;
        private String pickTollLength;
        private String pickTollWidth;
        private String pickTollHeight;
        private String pickTollWeight;
        private String clearanceRatio;
        private String priorityOperatingChannel;
        private String imgAddress;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getArea() {
            return area;
        }

        public String getPickTollName() {
            return pickTollName;
        }

        public String getPickTollLength() {
            return pickTollLength;
        }

        public String getPickTollWidth() {
            return pickTollWidth;
        }

        public String getPickTollHeight() {
            return pickTollHeight;
        }

        public String getPickTollWeight() {
            return pickTollWeight;
        }

        public String getClearanceRatio() {
            return clearanceRatio;
        }

        public String getPriorityOperatingChannel() {
            return priorityOperatingChannel;
        }

        public String getImgAddress() {
            return imgAddress;
        }
    }
}
