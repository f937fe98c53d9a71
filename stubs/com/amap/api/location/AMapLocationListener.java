// Stand-in for AMap's AMapLocationListener: told the position the stand-in device reports.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
