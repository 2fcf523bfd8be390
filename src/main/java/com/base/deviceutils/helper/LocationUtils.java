package com.base.deviceutils.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last position the location service knows, from the network or the GPS provider.
 */
public class LocationUtils {
    public static double longitude;
    public static double latitude;

    /**
     * Needs a location permission; without one the service throws a SecurityException.
     */
    public static void initLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }
}
