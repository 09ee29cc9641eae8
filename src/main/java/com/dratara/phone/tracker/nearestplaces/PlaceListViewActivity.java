/*
 * Presents a three-column grid of place categories through RecycleviewAdapter, each an Item from
 * GetCity that pairs a keyword with an icon. onCreate inflates the layout and builds the grid in
 * initView. It then styles the action bar title with a custom font and enables the up button,
 * which onOptionsItemSelected turns into finish(). Like the map screen, it may load and show an
 * interstitial ad on creation.
 */
package com.dratara.phone.tracker.nearestplaces;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dratara.phone.tracker.R;
import com.dratara.phone.tracker.ToastAdListener;
import com.dratara.phone.tracker.utills.CustomTypefaceSpan;
import com.dratara.phone.tracker.utills.GridDividerDecoration;

import java.util.ArrayList;
import java.util.Random;

public class PlaceListViewActivity extends AppCompatActivity {

    /**
     * Created in initView over the list GetCity returns.
     */
    RecycleviewAdapter mAdapter;
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_list_view);
        // Must follow setContentView so findViewById can locate the RecyclerView in the inflated
        // layout.
        initView();
        // The font file must exist at this path under the app's assets, or createFromAsset fails.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Light.otf");
        SpannableString mNewTitle = new SpannableString("Nearest Place");
        // The span runs from index 0 to length, so all 13 characters of "Nearest Place" use the
        // custom font.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(mNewTitle);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One chance in three, since nextInt(3) returns 0, 1 or 2.
        if (new Random().nextInt(3) == 2) {
            AdLoard();
        }

    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // With 3 columns, the 30 entries from GetCity fill 10 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecycleviewAdapter(this, GetCity());
        recyclerView.addItemDecoration(new GridDividerDecoration(getApplicationContext(), 20));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds a new list on every call, and list order is grid order. Each entry's string is the
     * keyword that item carries, so editing a string changes that value and not just a label.
     */
    public ArrayList<Item> GetCity() {
        ArrayList<Item> list = new ArrayList<>();
        list.add(new Item("airpot", R.mipmap.icon_airport));
        list.add(new Item("atm", R.mipmap.icon_atm));
        list.add(new Item("bakery", R.mipmap.icon_bakery));
        list.add(new Item("bank", R.mipmap.icon_bank));
        list.add(new Item("carwash", R.mipmap.icon_carwash));
        list.add(new Item("church", R.mipmap.icon_church));
        list.add(new Item("cofee", R.mipmap.icon_coffee));
        list.add(new Item("dentist", R.mipmap.icon_dentist));
        list.add(new Item("doctor", R.mipmap.icon_doctor));
        list.add(new Item("firestation", R.mipmap.icon_firestation));
        list.add(new Item("hospital", R.mipmap.icon_hospital));
        list.add(new Item("hotel", R.mipmap.icon_hotel));
        list.add(new Item("jewelery", R.mipmap.icon_jewelery));
        list.add(new Item("kidscloth", R.mipmap.icon_kidscolth));
        list.add(new Item("medicine", R.mipmap.icon_medicine));
        list.add(new Item("mosque", R.mipmap.icon_mosque));
        list.add(new Item("park", R.mipmap.icon_park));
        list.add(new Item("petrolstation", R.mipmap.icon_petrolstation));
        list.add(new Item("petshop", R.mipmap.icon_petshop));
        list.add(new Item("police", R.mipmap.icon_police));
        list.add(new Item("postoffice", R.mipmap.icon_postoffice));
        list.add(new Item("restaurant", R.mipmap.icon_restarants));
        list.add(new Item("salon", R.mipmap.icon_salon));
        list.add(new Item("school", R.mipmap.icon_school));
        list.add(new Item("shoesmarket", R.mipmap.icon_shoesmarket));
        list.add(new Item("shoppingmall", R.mipmap.icon_shoppingmall));
        list.add(new Item("transtation", R.mipmap.icon_trainstation));
        list.add(new Item("travelagency", R.mipmap.icon_travelagency));
        list.add(new Item("university", R.mipmap.icon_university));
        list.add(new Item("zoo", R.mipmap.icon_zoo));
        return list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up button is handled here; every call still reaches super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Same flow as the map screen's ad loader: a new interstitial per call, shown from onAdLoaded
     * only after isLoaded is true, while a failed load only reaches the ToastAdListener base.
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
