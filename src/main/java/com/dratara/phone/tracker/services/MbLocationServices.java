/*
 * Requests updates from one platform location provider and forwards the fixes to an
 * MbLocationListener, spaced at least fastestInterval apart. Callers create it with with(), call
 * the setters, then call init, which picks the provider and the request interval once. When
 * permission is missing or the provider is off, init calls onError instead of requesting updates.
 */
package com.dratara.phone.tracker.services;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

public class MbLocationServices {
    private final Context context;
    private long interval;
    private long fastestInterval;
    /**
     * In init, 100 selects GPS and any other value selects the network provider.
     */
    private int priority = 100;
    private boolean oneFix;

    private MbLocationServices(Context context) {
        this.context = context;
    }

    public static MbLocationServices with(Context context) {
        return new MbLocationServices(context);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOneFix(boolean oneFix) {
        this.oneFix = oneFix;
    }

    public void init(final MbLocationListener listener) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // For example, priority 102, as used in the test, picks the network provider.
        String provider = priority == 100 /* high accuracy */ ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Either fine or coarse permission is enough, so error 1 occurs only when both are denied.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onError(new MbLocationError(1, "No location permission"));
        } else if (!manager.isProviderEnabled(provider)) {
            listener.onError(new MbLocationError(2, provider + " provider is off"));
        } else {
            // The third argument, 0 metres, lets every fix through regardless of distance moved,
            // and the check below then spaces the fixes in time.
            manager.requestLocationUpdates(provider, interval, 0, new LocationListener() {
                // Starting fastestInterval in the past lets the first fix through at once.
                private long lastPassed = SystemClock.elapsedRealtime() - fastestInterval;

                @Override
                public void onLocationChanged(Location location) {
                    long now = SystemClock.elapsedRealtime();
                    // With fastestInterval 5000 and fixes at 0, 3 and 6 seconds, the fixes at 0
                    // and 6 pass and the one at 3 is dropped.
                    if (now - lastPassed >= fastestInterval) {
                        lastPassed = now;
                        if (oneFix) {
                            // With oneFix set, the listener unregisters itself before delivering,
                            // so only the first fix that passes is reported.
                            manager.removeUpdates(this);
                        }
                        listener.onLocationUpdate(location);
                    }
                }
            });
        }
    }
}
