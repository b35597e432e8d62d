// Stand-in for the Baidu map SDK's BaiduMap. No map is rendered: the map keeps its overlays, its
// status (centre and zoom), its gesture settings and listeners in memory. MapView feeds it touches
// (drag pans the centre, a tap on a marker calls the marker listener) and reports when it is
// first laid out (the "map loaded" callback).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;
    private static final LatLng DEFAULT_CENTER = new LatLng(39.9042, 116.4074);

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(12f, DEFAULT_CENTER);
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    /** Applied at once; there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** Applied at once; there is no animation. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Map type and the own-position layer are not shown: nothing is drawn. */
    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** Keeps one callback; it is called once the map view is laid out (at once if it already is). */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded && callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mapLoadedCallback == callback) {
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    // ---- used by MapView and Projection ----

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    void onViewLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedCallback != null) {
            mapLoadedCallback.onMapLoaded();
        }
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** Moves the centre by a drag of (dx, dy) view pixels, when scrolling is enabled. */
    void panBy(float dx, float dy) {
        if (!uiSettings.scrollGesturesEnabled || status.target == null) {
            return;
        }
        double cx = Projection.worldX(status.target.longitude, status.zoom) + dx;
        double cy = Projection.worldY(status.target.latitude, status.zoom) + dy;
        status = new MapStatus(status.zoom, new LatLng(Projection.latitudeAt(cy, status.zoom),
                Projection.longitudeAt(cx, status.zoom)));
    }

    /** Changes the zoom by {@code delta} levels (the zoom controls). */
    void zoomBy(float delta) {
        status = new MapStatus(clampZoom(status.zoom + delta), status.target);
    }

    /** A tap at (x, y): the topmost marker whose icon covers the point gets the marker listener. */
    void onTap(float x, float y) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (covers(marker, x, y) && (hit == null || marker.zIndex >= hit.zIndex)) {
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        }
    }

    private boolean covers(Marker marker, float x, float y) {
        android.graphics.Point p = projection.toScreen(marker.position);
        if (p == null) {
            return false;
        }
        // The icon stands on the point: centred horizontally, bottom edge on the point.
        int w = marker.icon == null ? 0 : marker.icon.width();
        int h = marker.icon == null ? 0 : marker.icon.height();
        if (w <= 0 || h <= 0) {
            w = 48;
            h = 48;
        }
        return x >= p.x - w / 2f && x <= p.x + w / 2f && y >= p.y - h && y <= p.y;
    }
}
