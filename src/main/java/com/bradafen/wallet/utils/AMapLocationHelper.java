/*
 * Wraps one platform location request per call. startLocation drops any earlier LocationClient,
 * builds a new one, and lets it try the network provider, then GPS, where the first enabled
 * provider decides. A cached last fix is reported at once; otherwise updates are requested on the
 * main looper until the first callback. onLocationChanged stops updates before geocoding, so no
 * further fixes are requested after that.
 */
package com.bradafen.wallet.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * One-shot device location through the platform LocationManager (network or GPS provider): the
 * first fix, with its address and city name from the Geocoder ("" when unknown), goes to the
 * listener, then updates stop. Without a provider or the location permission nothing is reported.
 */
public class AMapLocationHelper {

    /**
     * Shares its simple name with android.location.LocationListener, which is why LocationClient
     * implements the platform interface by its full name.
     */
    public interface LocationListener {
        void onLocationResult(double latitude, double longitude, String address, String cityName);
    }

    /** The running request; screens stop it in onPause and release it in onDestroy. */
    public LocationClient locationClient;

    public void startLocation(Context context, LocationListener listener) {
        // Destroying the previous client removes its pending updates, so an earlier request no
        // longer reports.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        // The client stores the application context rather than the calling screen, and the
        // Geocoder later uses that context too.
        locationClient = new LocationClient(context.getApplicationContext(), listener);
        locationClient.startLocation();
    }

    public static class LocationClient implements android.location.LocationListener {
        private final Context context;
        private final LocationListener listener;
        private final LocationManager manager;
        private boolean running;

        LocationClient(Context context, LocationListener listener) {
            this.context = context;
            this.listener = listener;
            this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        public void startLocation() {
            // With no LocationManager service nothing starts and the listener is never called.
            if (manager == null) {
                return;
            }
            try {
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                    if (manager.isProviderEnabled(provider)) {
                        // A cached fix is delivered synchronously, inside this call, and then no
                        // updates are requested.
                        Location last = manager.getLastKnownLocation(provider);
                        if (last != null) {
                            onLocationChanged(last);
                            return;
                        }
                        // Asks for a fix every 2000 ms with no minimum distance; callbacks arrive
                        // on the main thread.
                        manager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
                        // Marks that removeUpdates is needed, since stopLocation skips it
                        // otherwise.
                        running = true;
                        return;
                    }
                }
            } catch (SecurityException e) {
                // Without the location permission the request is only logged and the listener
                // hears nothing.
                LogUtils2.e("AMapLocationHelper", "no location permission");
            } catch (IllegalArgumentException e) {
                LogUtils2.e("AMapLocationHelper", "no location provider");
            }
        }

        public void stopLocation() {
            // running is true only after requestLocationUpdates, so a client that reported a
            // cached fix skips removeUpdates.
            if (running && manager != null) {
                manager.removeUpdates(this);
            }
            // Reset even when nothing ran, so repeated stops do nothing further.
            running = false;
        }

        public void onDestroy() {
            stopLocation();
        }

        @Override
        public void onLocationChanged(Location location) {
            // Stops first so no more fixes are requested while the geocode runs, which blocks this
            // thread.
            stopLocation();
            String address = "";
            String city = "";
            try {
                if (Geocoder.isPresent()) {
                    // Locale.CHINA asks for Chinese address text, and only the best single match
                    // is read.
                    List<Address> list = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        city = a.getLocality() != null ? a.getLocality() : "";
                        // getMaxAddressLineIndex is -1 when the address has no lines, and then the
                        // city stands in, e.g. no lines and locality "Hangzhou" give address
                        // "Hangzhou".
                        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : city;
                    }
                }
            } catch (Exception e) {
                // Any geocode error leaves address and city as "", but the coordinates are still
                // reported.
                LogUtils2.e("AMapLocationHelper", "geocode failed " + e);
            }
            if (listener != null) {
                listener.onLocationResult(location.getLatitude(), location.getLongitude(), address, city);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
