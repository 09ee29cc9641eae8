// Stand-in for the Google Maps SDK (see README): a blank view; its map comes after a main-thread turn.
package com.google.android.gms.maps;

import android.os.*;
import android.support.v4.app.Fragment;
import android.view.*;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler().post(() -> callback.onMapReady(map));
    }
}
