/*
 * Holds the ratings of a delivery review for speed, quality, service and overall, each kept as a
 * String with plain getters and setters, so any numeric use needs parsing by the caller and a
 * missing rating reads back as null.
 */
package com.dorlevel.miyunplus.delivery.pojo;

/**
 * @Description:评论分数
 * <p>
 */
public class ScorePojo {
    private String speed_rating;//速度评分
    private String quality_rating;//质量评分
    private String service_rating;//服务评分
    private String total_rating;//总体评分

    public String getSpeed_rating() {
        return speed_rating;
    }

    public void setSpeed_rating(String speed_rating) {
        this.speed_rating = speed_rating;
    }

    public String getQuality_rating() {
        return quality_rating;
    }

    public void setQuality_rating(String quality_rating) {
        this.quality_rating = quality_rating;
    }

    public String getService_rating() {
        return service_rating;
    }

    public void setService_rating(String service_rating) {
        this.service_rating = service_rating;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    public void setTotal_rating(String total_rating) {
        this.total_rating = total_rating;
    }
}
