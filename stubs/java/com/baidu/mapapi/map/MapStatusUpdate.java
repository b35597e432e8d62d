// Stand-in for the Baidu map SDK's MapStatusUpdate: a change to apply to a map's status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int boundsWidth;
    private final int boundsHeight;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int boundsWidth, int boundsHeight) {
        this.status = status;
        this.bounds = bounds;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    /** The status that results from applying this update to {@code current}. */
    MapStatus applyTo(MapStatus current) {
        if (bounds != null) {
            LatLng center = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
                    (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            double dx = Math.abs(Projection.worldX(bounds.northeast.longitude, 0)
                    - Projection.worldX(bounds.southwest.longitude, 0));
            double dy = Math.abs(Projection.worldY(bounds.southwest.latitude, 0)
                    - Projection.worldY(bounds.northeast.latitude, 0));
            float zoom = current.zoom;
            if ((dx > 0 || dy > 0) && boundsWidth > 0 && boundsHeight > 0) {
                double zx = dx > 0 ? Math.log(boundsWidth / dx) / Math.log(2) : Double.MAX_VALUE;
                double zy = dy > 0 ? Math.log(boundsHeight / dy) / Math.log(2) : Double.MAX_VALUE;
                zoom = (float) Math.min(zx, zy);
            }
            return new MapStatus(BaiduMap.clampZoom(zoom), center);
        }
        float zoom = Float.isNaN(status.zoom) ? current.zoom : BaiduMap.clampZoom(status.zoom);
        LatLng target = status.target != null ? status.target : current.target;
        return new MapStatus(zoom, target);
    }
}
