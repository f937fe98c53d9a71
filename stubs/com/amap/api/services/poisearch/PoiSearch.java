// Stand-in for AMap's PoiSearch (place search service): filters the small list of places below by keyword and by distance from the centre.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Searches the fixed PLACES table rather than AMap's web service, and every answer arrives on the
 * main thread with rCode 0.
 */
public class PoiSearch {
    /** The places searched: id, name, address, latitude, longitude (around LocationManagerProxy's set position). */
    static final String[][] PLACES = {
            {"P001", "东街药店", "东街 12 号", "23.1251", "113.3702"},
            {"P002", "西街大药店", "西街 88 号", "23.1320", "113.3450"},
            {"P003", "南街社区医院", "南街 5 号", "23.1150", "113.3680"},
            {"P004", "北街医院", "北街 200 号", "23.1380", "113.3800"},
            {"P005", "东街公交站", "东街路口", "23.1240", "113.3760"},
            {"P006", "西街公交总站", "西街 1 号", "23.1312", "113.3430"},
            {"P007", "远郊药店", "郊外路 3 号", "23.3800", "113.5000"},
            {"P008", "远郊医院", "郊外路 9 号", "23.4000", "113.2000"}};

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener l) {
        listener = l;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (String[] p : PLACES) {
            PoiItem item = item(p);
            // A place matches when its name followed by its address contains the keyword; the
            // category given to Query is ignored, and an empty keyword matches every place.
            if ((p[1] + p[2]).contains(query.query)
                    && (bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radius)) found.add(item);
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        post(new Runnable() {
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 0);
            }
        });
    }

    public void searchPOIDetailAsyn(String poiId) {
        for (final String[] p : PLACES) {
            if (p[0].equals(poiId)) {
                post(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onPoiItemDetailSearched(new PoiItemDetail(p[0], item(p).getLatLonPoint(), p[1], p[2]), 0);
                    }
                });
            }
        }
    }

    private static PoiItem item(String[] p) {
        return new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])), p[1], p[2]);
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Query {
        final String query;
        int pageSize = 20;
        int pageNum;

        public Query(String query, String category) {
            this.query = query;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        /**
         * Both limit flags are ignored here, so they never narrow the matches as they would for
         * AMap.
         */
        public void setLimitDiscount(boolean limit) {
        }

        public void setLimitGroupbuy(boolean limit) {
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }
}
