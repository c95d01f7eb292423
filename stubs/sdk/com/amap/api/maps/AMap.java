// Stand-in for AMap (3D map SDK) AMap: keeps the markers, the camera (centre, zoom) and the listeners of a MapView.
// AMap's 3D map SDK is served, but its MapView loads native libraries built for Android devices.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView mapView;
    final List<Marker> markers = new ArrayList<Marker>();
    LatLng center = new LatLng(39.908, 116.397);
    float zoom = 10f;
    OnMarkerClickListener onMarkerClickListener;
    OnInfoWindowClickListener onInfoWindowClickListener;
    OnMapLoadedListener onMapLoadedListener;
    InfoWindowAdapter infoWindowAdapter;
    OnMarkerDragListener onMarkerDragListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * The listener is stored but never called, because this stub has no marker dragging. In AMap,
     * a long press on a draggable marker drives these callbacks.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    /** Adds the markers in order; with moveToCenter the camera centres on the middle of their bounds. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        Runnable redraw = new Runnable() {
            @Override
            public void run() {
                mapView.invalidate();
            }
        };
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (MarkerOptions o : options) {
            Marker marker = new Marker(o, redraw);
            added.add(marker);
            LatLng p = marker.getPosition();
            if (p != null) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
        }
        markers.addAll(added);
        if (moveToCenter && minLat <= maxLat) {
            center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        }
        mapView.invalidate();
        return added;
    }

    public Projection getProjection() {
        return new Projection(center, zoom, mapView.getWidth(), mapView.getHeight());
    }
}
