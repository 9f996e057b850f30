/*
 * Tracks the device position through the platform LocationManager. The constructor calls
 * getLocation at once. That call registers this object for updates from the network provider. It
 * also registers for GPS updates when no cached network fix exists, and seeds the stored position
 * from the last known fix. Each later onLocationChanged callback overwrites the stored Location
 * and copies non-zero coordinates into the GENESIS static fields. The getters prefer the stored
 * Location and fall back to the separate doubles. Registrations stay active until stopUsingGPS
 * removes them.
 */
package za.co.melsania.genesissystems.control;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import za.co.melsania.genesissystems.GENESIS;

public class GPSTracker extends Service implements LocationListener {

    /**
     * Caller-supplied context. It is used to look up the location service, to build the settings
     * dialog and to start the settings screen.
     */
    private final Context mContext;
    protected LocationManager locationManager;
    // flag for GPS status
    boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;
    // flag for whether a location can be obtained
    boolean canGetLocation = false;
    /**
     * Volatile so that a fix written by callbacks on the main looper is visible to getters called
     * from other threads.
     */
    private volatile Location location;
    private volatile double latitude;
    private volatile double longitude;
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 50; // 50 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; // 5 Minutes

    /**
     * Location requests begin during construction, so canGetLocation is already meaningful once
     * the constructor returns.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // return latitude
        if (location != null) {
            // Answers from the stored Location when there is one. The latitude field is only
            // returned while no fix has arrived, and it is then still 0.0.
            return location.getLatitude();
        }
        return latitude;
    }

    /**
     * Providers are tried network first. If the network provider is enabled and has a cached fix,
     * GPS is never registered because location is non-null by then. If the network has no cached
     * fix, GPS is registered as well and both providers feed onLocationChanged.
     */
    public void getLocation() {
        try {
            locationManager = (LocationManager) mContext.getApplicationContext().
                    getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // canGetLocation is only ever set to true here, never reset, so a later call with both
            // providers off keeps an earlier true.
            if (!isGPSEnabled && !isNetworkEnabled) {
                Log.d("GPS Location", "no network provider is enabled");
            } else {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    // Callbacks are delivered on the main looper whatever thread calls this.
                    // Updates are throttled to at most one per five minutes and only after 50
                    // metres of movement.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this,
                            Looper.getMainLooper());
                    Log.d("Network Location", "Network");
                    // getLastKnownLocation may return null on a fresh device or after a reboot.
                    // The else branch then leaves the stored coordinates unchanged.
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location!= null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    else {
                        Log.e("GPS Location","Network Location Not Found");
                    }
                }

                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGPSEnabled && location == null) {

                    // Reached only when the network gave no cached fix, either because that
                    // provider is off or because its lookup returned null.
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this,
                            Looper.getMainLooper());
                    Log.d("GPS Location", "GPS Enabled");
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                    else {
                        Log.e("GPS Location","GPS Location Not Found");
                    }
                }
            }
        } catch (Throwable e) {
           // Also catches the SecurityException that the LocationManager throws when location
           // permission is not granted. Fields set before the failure keep their values.
           Log.e("GPS Location",e.getMessage());
        }
    }

    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // The whole Location is kept so that both getters return this fix rather than the
            // doubles.
            this.location = location;
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            // The shared GENESIS coordinates are skipped only when both values are exactly zero.
            // For example, (0.0, 0.0) is not published, but (0.0, 28.5) is.
            if (!(this.latitude == 0.0 && this.longitude == 0.0)){
                GENESIS.LONGITUDE = longitude;
                GENESIS.LATITUDE = latitude;
            }
            Log.d("GPS Location", "Current location: "+latitude+", "+longitude);
        } catch (Throwable e) {
            // A null location argument throws on getLatitude and is logged here, leaving the
            // GENESIS coordinates untouched.
            Log.e("GPS Location", "Error in onLocationChanged", e);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d("GPS Location", "Disabled provider: "+provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d("GPS Location", "Enabled provider: "+provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d("GPS Location", "Status provider: "+provider+"||"+status);
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Mirrors getLatitude: the stored fix is preferred, and the field is used only before any
        // fix.
        if (location != null) {
            return location.getLongitude();
        }
        // return longitude
        else {
            return longitude;
        }
    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert() {
        // Built on the caller's own context, not the application context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("GPS Settings");

        // Setting Dialog Message
        alertDialog.setMessage("GPS is switched off. Would you like to open Settings?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", (dialog, which) -> {
            // Opens the system location-source settings. Whether a provider is switched on is left
            // to the user.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        // locationManager is null only if getLocation failed before assigning it. One
        // removeUpdates call clears both provider registrations, because both used this listener.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}
