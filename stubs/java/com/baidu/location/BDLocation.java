// Stand-in for the Baidu location SDK's BDLocation: one position fix with its address parts.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final int locType;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String streetNumber;

    /**
     * Only code in this package can build a fix, and its fields never change; Baidu's BDLocation
     * has a public constructor and setters.
     */
    BDLocation(double latitude, double longitude, int locType, String province, String city,
               String district, String street, String streetNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
