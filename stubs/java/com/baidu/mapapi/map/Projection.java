// Stand-in for the Baidu map SDK's Projection: converts between view pixels and coordinates with
// a Web Mercator projection (the world is 256 * 2^zoom pixels wide), centred on the map status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /** The coordinate under the view pixel {@code point}; null while the map has no centre. */
    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        if (status.target == null) {
            return null;
        }
        double cx = worldX(status.target.longitude, status.zoom);
        double cy = worldY(status.target.latitude, status.zoom);
        double wx = cx + point.x - map.viewWidth() / 2.0;
        double wy = cy + point.y - map.viewHeight() / 2.0;
        return new LatLng(latitudeAt(wy, status.zoom), longitudeAt(wx, status.zoom));
    }

    /** The view pixel of {@code latLng}; null while the map has no centre. */
    Point toScreen(LatLng latLng) {
        MapStatus status = map.getMapStatus();
        if (status.target == null || latLng == null) {
            return null;
        }
        double dx = worldX(latLng.longitude, status.zoom) - worldX(status.target.longitude, status.zoom);
        double dy = worldY(latLng.latitude, status.zoom) - worldY(status.target.latitude, status.zoom);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx),
                (int) Math.round(map.viewHeight() / 2.0 + dy));
    }

    static double worldSize(double zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * worldSize(zoom);
    }

    static double worldY(double latitude, double zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return y * worldSize(zoom);
    }

    static double longitudeAt(double worldX, double zoom) {
        return worldX / worldSize(zoom) * 360 - 180;
    }

    static double latitudeAt(double worldY, double zoom) {
        double n = Math.PI * (1 - 2 * worldY / worldSize(zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
