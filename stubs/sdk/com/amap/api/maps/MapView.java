// Stand-in for AMap's MapView: a plain view (no tiles) that draws the markers of its AMap at their projected
// places, reports marker taps and shows the adapter's info window for a tapped marker.
// AMap's 3D map SDK is served, but its MapView loads native libraries built for Android devices.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private View infoWindow;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded) {
            loaded = true;
            if (map.onMapLoadedListener != null) {
                map.onMapLoadedListener.onMapLoaded();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            Bitmap icon = iconOf(marker);
            if (icon == null || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(),
                    p.y - icon.getHeight() * marker.getAnchorV(), null);
        }
    }

    /**
     * Only taps are handled: the down event is taken, and the up event picks the topmost marker
     * under it. There is no panning or zooming, which AMap's MapView does on drags and pinches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        Marker hit = markerAt(event.getX(), event.getY());
        if (hit == null) {
            hideInfoWindow();
            return true;
        }
        boolean handled = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(hit);
        if (!handled) {
            showInfoWindow(hit);
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = iconOf(marker);
            if (icon == null || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - icon.getWidth() * marker.getAnchorU();
            float top = p.y - icon.getHeight() * marker.getAnchorV();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                return marker;
            }
        }
        return null;
    }

    private void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (map.infoWindowAdapter == null) {
            return;
        }
        View view = map.infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = map.infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.onInfoWindowClickListener != null) {
                    map.onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // The window's top-left corner sits on the marker's projected point, whereas AMap shows
        // the info window above the marker.
        view.setX(p.x);
        view.setY(p.y);
        infoWindow = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    private static Bitmap iconOf(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        return descriptor == null ? null : descriptor.getBitmap();
    }
}
