// Stand-in for the Google Maps SDK (see README); it keeps what it is told.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.*;

import java.util.*;

public class GoogleMap {
    public boolean myLocationEnabled;
    public LatLng cameraTarget;
    public final List<MarkerOptions> markers = new ArrayList<>();

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(LatLng target) {
        cameraTarget = target;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}
