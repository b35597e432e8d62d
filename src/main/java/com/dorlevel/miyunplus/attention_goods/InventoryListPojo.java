package com.dorlevel.miyunplus.attention_goods;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * One stock report of report/list. time is when it was reported and nowtime the server's current
 * time, both "yyyy-MM-dd HH:mm:ss". type is set on the phone: 1 marks the first report of a day,
 * which shows the day header.
 */
public class InventoryListPojo implements Serializable {
    private String goodsName;
    private String unitDetail;
    private String remark;
    private String time;
    private String nowtime;
    private int type;
    private ArrayList<ImageList> imageList = new ArrayList<>();

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnitDetail() {
        return unitDetail;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getNowtime() {
        return nowtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<ImageList> getImageList() {
        return imageList;
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    /**
     * The day part of a time, e.g. "2024-05-06 08:30:00" gives "2024-05-06".
     */
    public static String toDate(String time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(parse(time));
    }

    /**
     * The clock part of a time, e.g. "2024-05-06 08:30:00" gives "08:30".
     */
    public static String toTime(String time) {
        return new SimpleDateFormat("HH:mm").format(parse(time));
    }

    /**
     * Calendar days from now to time: 0 for the same day, -1 when time is the day before.
     */
    public static int getDifferentDays(String time, String now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long d1 = day.parse(toDate(time)).getTime();
            long d2 = day.parse(toDate(now)).getTime();
            return (int) ((d1 - d2) / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A report photo: a server path in the list, a local file path while reporting.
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
