// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the own-position layer is shown
// (not used: nothing is drawn).
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
