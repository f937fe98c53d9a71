// Stand-in for AMap's Marker: a point on the map with a title and snippet, and whether its info window shows.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final Runnable changed;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown;

    /** changed runs after every change, so that the map view shows it. */
    public Marker(List<Marker> owner, MarkerOptions options, Runnable changed) {
        this.owner = owner;
        this.changed = changed;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** As on the real map, one info window shows at a time. */
    public void showInfoWindow() {
        for (Marker m : owner) m.infoWindowShown = false;
        infoWindowShown = true;
        changed.run();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        changed.run();
    }

    public void destroy() {
        owner.remove(this);
        changed.run();
    }
}
