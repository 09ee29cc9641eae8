/*
 * Shows a map, finds the device's current position and hands a background task a request for
 * nearby places of one type, to be shown on that map. onCreate requests the map asynchronously.
 * onMapReady stores it and, if a location permission is granted, starts a location request. That
 * request's update callback centres the camera and calls DisplayPlaces. DisplayPlaces builds a
 * Places nearby-search URL from the coordinates and the "city" intent extra, then passes it with
 * the map to GooglePlacesReadTask. The mMap field links these steps and must be set before any
 * location update arrives, while onCreate may also load and show an interstitial ad.
 */
package com.dratara.phone.tracker.nearestplaces;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dratara.phone.tracker.R;
import com.dratara.phone.tracker.ToastAdListener;
import com.dratara.phone.tracker.services.MbLocationError;
import com.dratara.phone.tracker.services.MbLocationListener;
import com.dratara.phone.tracker.services.MbLocationServices;

import java.util.Random;

public class PlaceActivity extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Assigned in onMapReady and read by the location callback and DisplayPlaces, so it stays null
     * until the map is ready.
     */
    private GoogleMap mMap;
    private static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
    /**
     * Read again from the intent on every DisplayPlaces call.
     */
    String place;
    private InterstitialAd interstitialAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // nextInt(3) returns 0, 1 or 2, so the ad is attempted on about one launch in three.
        if (new Random().nextInt(3) == 2) {
            AdLoard();
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Either fine or coarse permission is enough; with neither granted, no location is
        // requested, no places are shown and no permission is asked for here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            // Runs only after mMap is assigned, because the update callback moves mMap's camera.
            GetlatlongLogin();
        }
    }


    public void GetlatlongLogin() {
        MbLocationServices loc = MbLocationServices.with(this);
        loc.setFastestInterval(5000);
        loc.setInterval(10000);
        loc.setPriority(100);
        loc.setOneFix(true);

        // On an update, the listener centres the map and starts the places search; onError only
        // shows the error message.
        loc.init(new MbLocationListener() {
            @Override
            public void onLocationUpdate(Location location) {

                Toast.makeText(getApplicationContext(), "Latitude=" + location.getLatitude() + ", Longitude=" + location.getLongitude(), Toast.LENGTH_LONG).show();
                LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLng(loc));
                // Example: a fix at 12.5, 77.6 centres the map there and searches around that same
                // point.
                DisplayPlaces(location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onError(MbLocationError mbLocationError) {

                Toast.makeText(getApplicationContext(), "Error=" + mbLocationError.message, Toast.LENGTH_LONG).show();

                switch (mbLocationError.errorCode) {
                    default:
                        break;
                }
            }
        });


    }

    public void DisplayPlaces(double currentlat, double currentlong) {
        // If the extra is absent, getStringExtra returns null and string concatenation puts
        // "types=null" into the URL.
        place = getIntent().getStringExtra("city");
        StringBuilder googlePlacesUrl = new StringBuilder(
                "https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        googlePlacesUrl.append("location=" + currentlat + "," + currentlong);
        googlePlacesUrl.append("&radius=500");
        // Example with place "atm" and a fix at 12.5, 77.6:
        // ...json?location=12.5,77.6&radius=500&types=atm&sensor=true&key=...
        googlePlacesUrl.append("&types=" + place);
        googlePlacesUrl.append("&sensor=true");
        googlePlacesUrl.append("&key=" + GOOGLE_API_KEY);
        GooglePlacesReadTask googlePlacesReadTask = new GooglePlacesReadTask();
        // The task receives one Object array: the map at index 0 and the URL string at index 1.
        Object[] toPass = new Object[2];
        toPass[0] = mMap;
        toPass[1] = googlePlacesUrl.toString();
        // The API key is masked so it does not end up in the log
        Log.e("=>>", googlePlacesUrl.toString().replace(GOOGLE_API_KEY, "***"));
        googlePlacesReadTask.execute(toPass);
    }


    /**
     * Each call builds a fresh interstitial and starts loading it; the listener shows it from
     * onAdLoaded only once isLoaded confirms it is ready.
     */
    public void AdLoard() {

        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequestTop = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequestTop);
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
