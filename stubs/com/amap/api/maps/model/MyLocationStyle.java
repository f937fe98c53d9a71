// Stand-in for AMap's MyLocationStyle (how "my location" is drawn; nothing is drawn here).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
