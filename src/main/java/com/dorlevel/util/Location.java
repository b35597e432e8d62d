/*
 * Holds one latitude/longitude pair as a Serializable bean; both fields carry @Expose, so a Gson
 * set to require that annotation still maps them.
 */
package com.dorlevel.util;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A position in Baidu coordinates (bd09ll).
 */
public class Location implements Serializable {
    /**
     * A fixed version keeps Java serialization from deriving one from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    private double latitude;

    @Expose
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
