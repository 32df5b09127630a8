// Stand-in for the AMap location SDK. There is no positioning here: the city it reports comes from
// the setting (system property) "amap.city"; without it no location ever arrives. The first fix arrives
// on the main thread a few seconds (FIRST_FIX_MS) after the request, as a network fix does.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    public static final String CITY_SETTING = "amap.city";
    static final long FIRST_FIX_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private boolean gpsEnable = true;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /** Reports the configured city once to the listener, as the first fix, FIRST_FIX_MS later. */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        listeners.add(listener);
        final String city = System.getProperty(CITY_SETTING);
        if (city == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(new AMapLocation(city));
                }
            }
        }, FIRST_FIX_MS);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }
}
