/*
 * Fetches a URL's body on a background thread, then on the main thread reads it as a Places-style
 * JSON reply and adds one map marker per result. execute must be given the GoogleMap first and the
 * URL string second. doInBackground keeps the map in a field so that onPostExecute can reach it. A
 * fetch failure or a non-OK status is logged and adds no markers.
 */
package com.dratara.phone.tracker.nearestplaces;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class GooglePlacesReadTask extends AsyncTask<Object, Integer, String> {
    private GoogleMap googleMap;

    @Override
    protected String doInBackground(Object... params) {
        googleMap = (GoogleMap) params[0];
        try (InputStream in = new URL((String) params[1]).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty body throws NoSuchElementException, which is caught
            // below and gives a null result.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            Log.e("=>>", "" + e);
            // A null result tells onPostExecute to skip parsing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // Any status other than OK, such as ZERO_RESULTS, is logged and adds no markers.
            if (!json.getString("status").equals("OK")) {
                Log.e("=>>", json.getString("status"));
                return;
            }
            JSONArray places = json.getJSONArray("results");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                // The title joins name and vicinity, for example "Central Bank : 1 Station Road".
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(location.getDouble("lat"), location.getDouble("lng")))
                        .title(place.getString("name") + " : " + place.getString("vicinity")));
            }
        } catch (Exception e) {
            // A missing field stops the loop here, and markers already added stay on the map.
            Log.e("=>>", "" + e);
        }
    }
}
