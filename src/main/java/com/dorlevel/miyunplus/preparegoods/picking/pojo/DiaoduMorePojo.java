/*
 * Holds the list of delivery schemes from a multi-scheme reply; each entry carries an id, a name,
 * warehouse coordinates, a scheme id, and who last changed it and when.
 */
package com.dorlevel.miyunplus.preparegoods.picking.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多种配送方案（dispatching/getDeliveryScheme 回复码 200）：res 为各方案，每个方案带仓库位置、
 * 方案 id 和最后修改人/时间。
 */
public class DiaoduMorePojo implements Serializable {

    /**
     * No initializer, so it is null when never set.
     */
    private ArrayList<Deliveries> res;

    public ArrayList<Deliveries> getRes() {
        return res;
    }

    public void setRes(ArrayList<Deliveries> res) {
        this.res = res;
    }

    public static class Deliveries implements Serializable {
        private String id;
        private String name;
        /**
         * Doubles default to 0.0, so an entry without coordinates reads as 0.0, 0.0; these fields
         * alone cannot tell that apart from a real point at 0, 0.
         */
        private double lat;
        private double lng;
        /**
         * Separate from id; the accessors keep the lowercase t, as gettDeliverySchemeId and
         * settDeliverySchemeId.
         */
        private String tDeliverySchemeId;
        /**
         * Stored as given text; nothing here parses it.
         */
        private String updateDate;
        private String updateName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public String gettDeliverySchemeId() {
            return tDeliverySchemeId;
        }

        public void settDeliverySchemeId(String tDeliverySchemeId) {
            this.tDeliverySchemeId = tDeliverySchemeId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateName() {
            return updateName;
        }

        public void setUpdateName(String updateName) {
            this.updateName = updateName;
        }
    }
}
