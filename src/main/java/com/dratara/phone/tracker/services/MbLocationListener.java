/*
 * Callback pair receiving either a location fix or a location error.
 */
package com.dratara.phone.tracker.services;

import android.location.Location;

public interface MbLocationListener {
    void onLocationUpdate(Location location);
    void onError(MbLocationError mbLocationError);
}
