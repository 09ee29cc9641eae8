// Stand-in for the Google Maps SDK (see README); an update is the point to move to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    public static LatLng newLatLng(LatLng latLng) {
        return latLng;
    }
}
