package com.dorlevel.miyunplus.caiji.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of passAgeWayInfo/getPassAgeWayInfo: code 0 and the passages in info, or an error
 * message.
 */
public class GoodTongDaoInfoPojo implements Serializable {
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
     * A passage and the passages next to it (adjacentPassAgeWayTextInfo, as text). createBy is
     * the user who recorded it.
     */
    public static class Info implements Serializable {
        private String id;
        private String name;
        private String adjacentPassAgeWayTextInfo;
        private CreateBy createBy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAdjacentPassAgeWayTextInfo() {
            return adjacentPassAgeWayTextInfo;
        }

        public CreateBy getCreateBy() {
            return createBy;
        }
    }

    public static class CreateBy implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
