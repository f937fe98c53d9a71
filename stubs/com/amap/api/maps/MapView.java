// Stand-in for AMap's MapView (map renderer): a plain view holding one AMap. It shows each marker as a dot with its
// title, and the info window a marker shows as a box with its title and snippet above it, placed around the camera's
// target; it hands a tap on the map, a marker or an info window to the listener the app set on the AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final int DOT = 12;
    private final AMap map = new AMap(new Runnable() {
        public void run() {
            showMarkers();
        }
    });
    /** The first children are the markers' views, the rest their info windows. */
    private int markerViews;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    private void showMarkers() {
        removeAllViews();
        markerViews = map.markers.size();
        for (final Marker m : map.markers) {
            TextView v = new TextView(getContext());
            v.setTag(m);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.setIntrinsicWidth(DOT);
            dot.setIntrinsicHeight(DOT);
            dot.getPaint().setColor(Color.RED);
            v.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
            v.setText(m.getTitle());
            v.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // as on the real map, a listener returning false leaves the default: show the info window
                    if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(m)) m.showInfoWindow();
                }
            });
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        for (final Marker m : map.markers) {
            if (!m.isInfoWindowShown()) continue;
            TextView w = new TextView(getContext());
            w.setTag(m);
            w.setText(m.getSnippet() == null ? m.getTitle() : m.getTitle() + "\n" + m.getSnippet());
            w.setBackgroundColor(Color.WHITE);
            w.setPadding(8, 4, 8, 4);
            w.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(m);
                }
            });
            addView(w, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Pixels per degree at the camera's zoom (256-pixel tiles). */
    private double scale() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360;
    }

    private Point toScreen(LatLng p) {
        LatLng c = map.getCameraPosition().target;
        return new Point((int) Math.round(getWidth() / 2 + (p.longitude - c.longitude) * scale()),
                (int) Math.round(getHeight() / 2 - (p.latitude - c.latitude) * scale()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
            Point p = toScreen(((Marker) v.getTag()).getPosition());
            if (i < markerViews) v.layout(p.x - DOT / 2, p.y - h / 2, p.x - DOT / 2 + w, p.y - h / 2 + h);
            else v.layout(p.x - w / 2, p.y - DOT - h, p.x - w / 2 + w, p.y - DOT);
        }
    }

    /** A tap on the map, off the markers and info windows, goes to the map-click listener with the tapped position. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // No drag or pinch moves the camera in this stub, unlike AMap; only a lifted touch is
        // handled.
        if (e.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            LatLng c = map.getCameraPosition().target;
            map.mapClickListener.onMapClick(new LatLng(c.latitude - (e.getY() - getHeight() / 2) / scale(),
                    c.longitude + (e.getX() - getWidth() / 2) / scale()));
        }
        return true;
    }

    /**
     * Empty in this stub; AMap's MapView needs these lifecycle calls to create, run and free its
     * map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
