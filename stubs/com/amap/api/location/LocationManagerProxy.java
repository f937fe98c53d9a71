// Stand-in for AMap's LocationManagerProxy (location device): reports one set position, once per request.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each request posts one fixed position on the main thread and ignores minTime and minDistance,
 * where AMap keeps delivering real fixes.
 */
public class LocationManagerProxy {
    /** The set position the stand-in reports. */
    public static final double LATITUDE = 23.12262, LONGITUDE = 113.37234;

    private AMapLocationListener listener;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationUpdates(final String provider, long minTime, float minDistance, final AMapLocationListener l) {
        listener = l;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != l) return;
                AMapLocation location = new AMapLocation(provider);
                location.setLatitude(LATITUDE);
                location.setLongitude(LONGITUDE);
                l.onLocationChanged(location);
            }
        });
    }

    public void removeUpdates(AMapLocationListener l) {
        if (listener == l) listener = null;
    }

    public void destory() {
        listener = null;
    }
}
