/*
 * Obtains a device location from Android's LocationManager and caches its latitude and longitude
 * for callers. It can be built directly with a context, which requests a location at once. It can
 * also run as a started service, whose onCreate requests a location and starts a repeating handler
 * task. requestLocation registers this object as the listener and seeds the cached fields from the
 * last known fix, and onLocationChanged stores the next fix and unregisters. The getters read the
 * cached Location when one exists and otherwise fall back to the last stored coordinates, which
 * stay 0.0 until a fix arrives.
 */
package com.galvanix.mum.policealert.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

public class GPSTracker extends Service implements LocationListener {

    /**
     * Context used to look up the system service and to check permissions; the constructor sets
     * it, and onCreate replaces it with the service itself.
     */
    private Context mContext;
    boolean isGpsEnabled = false;
    boolean isNetworkEnabled = false;
    Location location; // Location
    /**
     * Cached coordinates that keep their last values when location is null, and read 0.0 before
     * any fix has been stored.
     */
    double latitude; // Latitude
    double longitude; // Longitude
    protected LocationManager locationManager;
    /** Runs the repeating refresh task while the service lives. */
    private Handler handler;

    /**
     * Constructor
     */
    public GPSTracker(Context context) {
        // The context must be stored before requestLocation runs, because that method needs it for
        // the LocationManager lookup and the permission checks.
        this.mContext = context;
        requestLocation();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A started service is its own context, so it replaces whatever the constructor
            // stored.
            mContext = this;
            requestLocation();
            scheduleLocationRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void onProviderEnabled(String provider) {

    }

    public void onProviderDisabled(String provider) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it has been killed to free
        // memory.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the new fix. This listener is registered for both providers, so the first callback
        // from either one stops updates from both until requestLocation runs again.
        this.location = location;
        locationManager.removeUpdates(this);
    }


    /**
     * Registers for network updates first and reads that provider's last known fix. GPS is
     * consulted only when location is still null after that step, so a location kept from an
     * earlier call skips GPS. Both registrations use a minimum time and distance of 0, so every
     * change is reported. If neither fine nor coarse permission is granted, the method returns
     * before registering anything, and any exception is printed and swallowed.
     */
    public void requestLocation() {
        try {
            // Looked up once, then reused by later calls and by onDestroy.
            if (locationManager == null) {
                locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
            }
            // getting GPS status
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            // With both providers off, nothing is requested and the cached values stay as they
            // were.
            if (!isGpsEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

                        if (locationManager != null) {
                            // This call can return null when the provider has no fix yet. In that
                            // case location is cleared, so the GPS branch below still gets its
                            // turn.
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGpsEnabled) {
                    if (location == null) {
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        } else {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

                            if (locationManager != null) {
                                location = locationManager
                                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prefers the live Location; otherwise returns the last stored value, which is 0.0 if none was
     * ever stored.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }


    /**
     * The Handler binds to the looper of the calling thread, which is the main thread when
     * onCreate calls this. The first run comes 2000 ms later, and each run reposts itself 5 * 60 *
     * 1000 = 300000 ms (five minutes) later, until onDestroy clears the queue.
     */
    private void scheduleLocationRefresh() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 5 * 60 * 1000);
            }
        }, 2000);
    }

    /**
     * Stops the refresh task and the location updates, so that nothing keeps the destroyed service.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

}
