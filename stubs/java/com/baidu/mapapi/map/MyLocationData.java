// Stand-in for the Baidu map SDK's MyLocationData: the own position shown on the map (not used:
// nothing is drawn).
package com.baidu.mapapi.map;

public final class MyLocationData {
    MyLocationData() {
    }

    public static final class Builder {
        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
