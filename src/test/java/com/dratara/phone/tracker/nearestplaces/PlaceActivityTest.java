/*
 * Robolectric tests that drive the place list, the place map screen, the location wrapper and the
 * ad listener on the main looper. Location fixes are pushed through the shadow LocationManager,
 * and the looper is then idled so that callbacks run. A local HTTP server answers the nearby
 * search, with https URLs routed to it. The GoogleMap used here records its markers and camera
 * target in public fields, which the assertions read.
 */
package com.dratara.phone.tracker.nearestplaces;

import android.Manifest;
import android.app.Application;
import android.content.*;
import android.location.*;
import android.os.*;
import android.support.v7.widget.*;
import android.widget.TextView;

import com.dratara.phone.tracker.*;
import com.dratara.phone.tracker.services.*;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.net.*;
import java.time.Duration;
import java.util.*;

import places.NearbySearchServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private GoogleMap map;

    {
        // Only coarse permission is granted, which MbLocationServices accepts. It is set in an
        // instance initializer, so every test instance starts with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(location);
        // Idling runs the posted onLocationChanged callbacks before the helper returns.
        looper.idle();
    }

    private void start(String city) {
        Intent intent = new Intent(app, PlaceActivity.class).putExtra("city", city);
        PlaceActivity activity = Robolectric.buildActivity(PlaceActivity.class, intent).setup().get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        // Runs the posted getMapAsync callback so that map is set before the test uses it.
        looper.idle();
    }

    @Test
    public void showsTheCategoriesAndOpensOnesMap() {
        PlaceListViewActivity activity = Robolectric.buildActivity(PlaceListViewActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // There are 30 categories in a 3-column grid, and position 1 is the atm cell.
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Nearest Place", activity.getSupportActionBar().getTitle().toString());
        TextView atm = (TextView) grid.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(atm.getCompoundDrawables()[1]);
        // The click listener set by RecycleviewAdapter starts PlaceActivity with the cell's place
        // as "city".
        atm.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("atm", started.getStringExtra("city"));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheInterstitialOnceLoadedAndToastsWhyOneFailed() {
        PlaceListViewActivity activity = Robolectric.buildActivity(PlaceListViewActivity.class).setup().get();
        // lastShown is static, so it is cleared first to prove that this activity shows its own
        // ad.
        InterstitialAd.lastShown = null;
        ShadowToast.reset();
        activity.AdLoard();
        // loadAd posts its result, so idling delivers onAdLoaded, which the test expects to both
        // toast and show the interstitial.
        looper.idle();
        assertEquals("Ad loaded", ShadowToast.getTextOfLatestToast());
        assertNotNull(InterstitialAd.lastShown);
        // Code 3 maps to the fourth reason, "No fill".
        new ToastAdListener(app).onAdFailedToLoad(3);
        assertEquals("Ad failed to load: No fill", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passesRepeatedFixesNoSoonerThanTheFastestInterval() {
        locations.setProviderEnabled("network", true);
        List<Double> passed = new ArrayList<>();
        MbLocationServices services = MbLocationServices.with(app);
        services.setFastestInterval(5000);
        // 102 is not 100, so the network provider enabled above is used.
        services.setPriority(102);
        services.init(new MbLocationListener() {
            public void onLocationUpdate(Location location) {
                passed.add(location.getLatitude());
            }

            public void onError(MbLocationError mbLocationError) {
            }
        });
        for (int i = 1; i <= 3; i++) {
            fix("network", i);
            // Three-second steps put fixes 1, 2 and 3 at 0, 3 and 6 s, so fix 2 falls inside the 5
            // s window after fix 1 and only 1.0 and 3.0 are passed.
            looper.idleFor(Duration.ofSeconds(3));
        }
        assertEquals(List.of(1.0, 3.0), passed);
    }

    @Test
    public void locatesThePhoneOnceAndMarksEachPlaceOfTheCategoryWithin500m() throws Exception {
        // Port 0 makes the server take a free port, which the handler below reads back.
        HttpServer server = NearbySearchServer.start();
        // The network's part: the address leads to the replacement.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            // Rewrites an https URL to plain http on the local port, keeping the path and query;
            // other protocols get null so the default handlers apply. URL accepts a factory only
            // once per JVM, so only one test can install it.
            protected URLConnection openConnection(URL url) throws java.io.IOException {
                return new URL("http", "localhost", server.getAddress().getPort(), url.getFile()).openConnection();
            }
        });
        start("bank");
        fix("gps", 51.5007);
        // The toast reports the gps fix, and longitude stays 0.0 because fix sets only the
        // latitude.
        assertEquals("Latitude=51.5007, Longitude=0.0", ShadowToast.getTextOfLatestToast());
        assertTrue(map.myLocationEnabled);
        assertEquals(51.5007, map.cameraTarget.latitude, 0);
        // The places request runs on a background thread, so this polls up to 100 times at 50 ms,
        // idling each time to let onPostExecute run.
        for (int i = 0; i < 100 && map.markers.isEmpty(); i++) {
            Thread.sleep(50);
            looper.idle();
        }
        // Far Bank, about 1.26 km from the fix, is left out, while Central Bank (about 53 m) and
        // Hill Bank (about 256 m) are kept. Corner ATM is left out because its type is atm.
        assertEquals(2, map.markers.size());
        assertEquals("Central Bank : 1 Station Road", map.markers.get(0).title);
        assertEquals("Hill Bank : 9 Hill Street", map.markers.get(1).title);
        int toasts = ShadowToast.shownToastCount();
        // A later fix must add no toasts, showing that the activity located the phone only once.
        looper.idleFor(Duration.ofSeconds(20));
        fix("gps", 13);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
