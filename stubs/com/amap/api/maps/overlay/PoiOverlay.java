// Stand-in for AMap's PoiOverlay: one marker per place found.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> marks = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            marks.add(map.addMarker(new MarkerOptions().position(position(poi)).title(poi.getTitle()).snippet(poi.getSnippet())));
        }
    }

    public void removeFromMap() {
        for (Marker m : marks) m.destroy();
        marks.clear();
    }

    /** Centres the camera on the places found. */
    public void zoomToSpan() {
        if (pois.isEmpty()) return;
        double lat = 0, lon = 0;
        for (PoiItem poi : pois) {
            lat += poi.getLatLonPoint().getLatitude();
            lon += poi.getLatLonPoint().getLongitude();
        }
        // Keeps the zoom and centres on the mean position, where AMap fits the view to every
        // place: latitudes 23.12 and 23.14 centre on 23.13.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat / pois.size(), lon / pois.size()), map.getCameraPosition().zoom));
    }

    public int getPoiIndex(Marker marker) {
        return marks.indexOf(marker);
    }

    private static LatLng position(PoiItem poi) {
        return new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
    }
}
