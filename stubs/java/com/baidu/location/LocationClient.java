// Stand-in for the Baidu location SDK's LocationClient. There is no positioning service: start()
// hands a fix to the registered listeners on the main thread, and again every scan span of the
// option while started (a span below 1000 ms gives one fix, as in the SDK). The fix comes from System
// properties: "baidu.location" = "lat,lng" (default 39.9042,116.4074) and the optional
// "baidu.location.province", ".city", ".district", ".street", ".streetNumber". Its type is 161
// (network location succeeded).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_NETWORK_LOCATION = 161;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;
    private int scanSpan;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // the next fix is due first, so that a listener's stop() or start() replaces it
            if (scanSpan >= 1000) {
                mainHandler.postDelayed(this, scanSpan);
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        scanSpan = option.scanSpan;
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    private static BDLocation currentFix() {
        double lat = 39.9042;
        double lng = 116.4074;
        String position = System.getProperty("baidu.location");
        if (position != null) {
            String[] parts = position.split(",");
            if (parts.length == 2) {
                try {
                    lat = Double.parseDouble(parts[0].trim());
                    lng = Double.parseDouble(parts[1].trim());
                } catch (NumberFormatException e) {
                    lat = 39.9042;
                    lng = 116.4074;
                }
            }
        }
        return new BDLocation(lat, lng, TYPE_NETWORK_LOCATION,
                System.getProperty("baidu.location.province", "北京市"),
                System.getProperty("baidu.location.city", "北京市"),
                System.getProperty("baidu.location.district", "东城区"),
                System.getProperty("baidu.location.street", "东长安街"),
                System.getProperty("baidu.location.streetNumber", "1号"));
    }
}
