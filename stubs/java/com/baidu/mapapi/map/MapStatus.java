// Stand-in for the Baidu map SDK's MapStatus: zoom level and centre of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final float zoom;
    /** Centre of the map; null in a status built without one (the map then keeps its centre). */
    final LatLng target;

    MapStatus(float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }

    public static final class Builder {
        private float zoom = Float.NaN;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** A zoom left unset keeps the map's zoom when the status is applied. */
        public MapStatus build() {
            return new MapStatus(zoom, null);
        }
    }
}
