// Stand-in for the AMap search SDK (com.amap.api.services): the served one asks the maker's cloud, so
// this one searches a small data file of places (amap/places.tsv on the class path).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Place search over the data file amap/places.tsv (tab-separated: name, type code, latitude,
 * longitude, province, city, district, business area, address). A search keeps the places whose
 * name or address holds the keyword, whose type code is in one of the query's categories, in the
 * query's city, and, with a bound, within its radius of its centre, nearest first; then it
 * returns the asked page. The result comes on the main thread after the call, with code 1000
 * (success).
 */
public class PoiSearch {

    private static List<String[]> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** query: keyword ("" for any); ctgr: type codes joined by "|" ("" for any); city: "" or null for all. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1; page 0 is the first page too. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.query == null ? "" : query.query.trim().toLowerCase();
        List<PoiItem> found = new ArrayList<>();
        for (String[] place : places()) {
            String name = place[0];
            String address = place[8];
            if (!keyword.isEmpty() && !name.toLowerCase().contains(keyword) && !address.toLowerCase().contains(keyword)) {
                continue;
            }
            if (!inCategories(place[1])) {
                continue;
            }
            if (!TextUtils.isEmpty(query.city) && !query.city.equals(place[5])) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
            int distance = -1;
            if (bound != null) {
                distance = (int) Math.round(distance(bound.center, point));
                if (distance > bound.radiusInMeters) {
                    continue;
                }
            }
            found.add(new PoiItem(name, point, address, place[4], place[5], place[6], place[7], distance));
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int from = (Math.max(query.pageNum, 1) - 1) * query.pageSize;
        int to = Math.min(from + query.pageSize, found.size());
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    /** A code ending in 0000 stands for its whole category, one ending in 00 for its subcategory. */
    private boolean inCategories(String typeCode) {
        if (TextUtils.isEmpty(query.ctgr)) {
            return true;
        }
        for (String code : query.ctgr.split("\\|")) {
            String prefix = code.trim().replaceAll("(00)+$", "");
            if (!code.trim().isEmpty() && typeCode.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Metres between two points on a sphere of the earth's mean radius. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<>();
            InputStream in = PoiSearch.class.getResourceAsStream("/amap/places.tsv");
            if (in == null) {
                throw new IllegalStateException("amap/places.tsv is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    list.add(line.split("\t", -1));
                }
            } catch (IOException e) {
                throw new IllegalStateException("amap/places.tsv cannot be read", e);
            }
            places = list;
        }
        return places;
    }
}
