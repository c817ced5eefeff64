/*
 * Shows a grid of place-category tiles, a distance seek bar and a banner ad, and opens the
 * matching screen when a tile is tapped. onCreate binds every tile to this activity as its single
 * click listener and wires the seek bar, whose release stores the chosen step in the distance
 * field. onClick reads that field, so the distance sent is the one last released. It sends the ATM
 * tile to its own map screen, each other category to the shared map screen with service and title
 * extras, and the share tile to a system chooser.
 */
package com.lorbera.atmwithcash.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorbera.atmwithcash.R;
import com.lorbera.atmwithcash.atmwithcash.MapsActivity;
import com.lorbera.atmwithcash.maps.MapOthersActivity;

/**
 * The activity is itself the click listener for every tile, so one switch on the view id picks the
 * action.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    /**
     * These fields are needed only to attach the listener; the library tile is looked up inline
     * instead.
     */
    LinearLayout ATM, fire_station, hospital, pharmacy, car_repair, gas_station, train_station,
            bus_station, taxi_stand, restaurant, lodging, doctor,
            travel_agency, store, shopping_mall, embassy, post_office, police, parking;
    SeekBar seekBar;
    TextView tvDistance;
    /**
     * Holds the seek bar's progress step, not kilometres, and the label shows twice this value. It
     * starts at 1, so a tile tapped before the bar is ever released sends 1, whatever the bar
     * shows.
     */
    int distance = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which search this content
        // view.
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so it shows the activity title and menu.
        setSupportActionBar(toolbar);


        // The ATM tile uses the id ll_main_activity, and onClick matches that same id to open
        // MapsActivity.
        ATM = (LinearLayout) findViewById(R.id.ll_main_activity);
        fire_station = (LinearLayout) findViewById(R.id.ll_main_fire_station);
        hospital = (LinearLayout) findViewById(R.id.ll_main_hospital);
        pharmacy = (LinearLayout) findViewById(R.id.ll_main_pharmacy);
        car_repair = (LinearLayout) findViewById(R.id.ll_main_car_repair);
        gas_station = (LinearLayout) findViewById(R.id.ll_main_gas_station);
        train_station = (LinearLayout) findViewById(R.id.ll_main_train_station);
        bus_station = (LinearLayout) findViewById(R.id.ll_main_bus_station);
        taxi_stand = (LinearLayout) findViewById(R.id.ll_main_taxi_stand);
        restaurant = (LinearLayout) findViewById(R.id.ll_main_restaurant);
        lodging = (LinearLayout) findViewById(R.id.ll_main_lodging);
        doctor = (LinearLayout) findViewById(R.id.ll_main_doctor);
        travel_agency = (LinearLayout) findViewById(R.id.ll_main_travel_agency);
        store = (LinearLayout) findViewById(R.id.ll_main_store);
        shopping_mall = (LinearLayout) findViewById(R.id.ll_main_shopping_mall);
        embassy = (LinearLayout) findViewById(R.id.ll_main_embassy);
        post_office = (LinearLayout) findViewById(R.id.ll_main_post_office);
        police = (LinearLayout) findViewById(R.id.ll_main_police);
        parking = (LinearLayout) findViewById(R.id.ll_main_parking);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // This text view is the range label that the seek bar listener rewrites.
        tvDistance = (TextView) findViewById(R.id.tv_main_seek_low);

        // Dragging and releasing are handled separately, so only the release changes the value
        // sent with tile taps.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // During a drag the label follows the progress times two, so progress 3 shows
                // "With in 6 KM", but distance keeps its old value.
                tvDistance.setText("With in "+String.valueOf(seekBar.getProgress()*2)+" KM");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release commits the step to distance, so positions passed through
                // mid-drag never reach the intents.
                distance = seekBar.getProgress();
                // The label is set again from the committed value, so progress 4 on release shows
                // "With in 8 KM" and distance holds 4.
                tvDistance.setText("With in "+String.valueOf(distance*2)+" KM");
            }
        });

        ATM.setOnClickListener(this);
        fire_station.setOnClickListener(this);
        hospital.setOnClickListener(this);
        pharmacy.setOnClickListener(this);
        car_repair.setOnClickListener(this);
        gas_station.setOnClickListener(this);
        train_station.setOnClickListener(this);
        bus_station.setOnClickListener(this);
        taxi_stand.setOnClickListener(this);
        restaurant.setOnClickListener(this);
        lodging.setOnClickListener(this);
        doctor.setOnClickListener(this);
        travel_agency.setOnClickListener(this);
        store.setOnClickListener(this);
        shopping_mall.setOnClickListener(this);
        embassy.setOnClickListener(this);
        post_office.setOnClickListener(this);
        police.setOnClickListener(this);
        parking.setOnClickListener(this);
        // The library tile has no field and is bound directly; onClick matches it on
        // ll_main_library.
        findViewById(R.id.ll_main_library).setOnClickListener(this);
        // The share tile is told apart by the id 2 that onClick's share branch matches.
        View share = findViewById(R.id.ll_main_share);
        share.setId(2);
        share.setOnClickListener(this);

        // A default ad request is built with no targeting and loaded into the banner view from the
        // layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onClick(View view) {
        // The map intent and its distance extra are built before the switch on every click,
        // including the ATM and share branches, which do not use them.
        Intent intentOtherMap = new Intent(this, MapOthersActivity.class);
        intentOtherMap.putExtra("distance", distance);

        // Each case matches a layout id from R, except the share tile, which is matched on the id
        // set in onCreate.
        switch (view.getId()) {
            case R.id.ll_main_activity:
                // The ATM tile opens its own map screen with a fresh intent, so the chosen
                // distance is not passed there.
                startActivity(new Intent(this, MapsActivity.class));
                break;
            case R.id.ll_main_fire_station:
                // service is a lowercase key and title is the screen label, and they do not always
                // match: the gas_station tile sends the title "Fuel Station".
                intentOtherMap.putExtra("service", "fire_station");
                intentOtherMap.putExtra("title", "Fire Station");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_hospital:
                intentOtherMap.putExtra("service", "hospital");
                intentOtherMap.putExtra("title", "Hospital");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_pharmacy:
                intentOtherMap.putExtra("service", "pharmacy");
                intentOtherMap.putExtra("title", "Pharmacy");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_car_repair:
                intentOtherMap.putExtra("service", "car_repair");
                intentOtherMap.putExtra("title", "Car Repair");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_gas_station:
                intentOtherMap.putExtra("service", "gas_station");
                intentOtherMap.putExtra("title", "Fuel Station");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_train_station:
                intentOtherMap.putExtra("service", "train_station");
                intentOtherMap.putExtra("title", "Train Station");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_bus_station:
                intentOtherMap.putExtra("service", "bus_station");
                intentOtherMap.putExtra("title", "Bus Station");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_taxi_stand:
                intentOtherMap.putExtra("service", "taxi_stand");
                intentOtherMap.putExtra("title", "Taxi stand");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_restaurant:
                intentOtherMap.putExtra("service", "restaurant");
                intentOtherMap.putExtra("title", "Restaurant");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_lodging:
                intentOtherMap.putExtra("service", "lodging");
                intentOtherMap.putExtra("title", "Lodging");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_doctor:
                intentOtherMap.putExtra("service", "doctor");
                intentOtherMap.putExtra("title", "Doctor");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_travel_agency:
                intentOtherMap.putExtra("service", "travel_agency");
                intentOtherMap.putExtra("title", "Travel Agency");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_store:
                intentOtherMap.putExtra("service", "store");
                intentOtherMap.putExtra("title", "Store");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_shopping_mall:
                intentOtherMap.putExtra("service", "shopping_mall");
                intentOtherMap.putExtra("title", "Shopping Mall");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_embassy:
                intentOtherMap.putExtra("service", "embassy");
                intentOtherMap.putExtra("title", "Embassy");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_post_office:
                intentOtherMap.putExtra("service", "post_office");
                intentOtherMap.putExtra("title", "Post Office");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_police:
                intentOtherMap.putExtra("service", "police");
                intentOtherMap.putExtra("title", "Police");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_parking:
                intentOtherMap.putExtra("service", "parking");
                intentOtherMap.putExtra("title", "Parking");
                startActivity(intentOtherMap);
                break;
            case R.id.ll_main_library:
                intentOtherMap.putExtra("service", "library");
                intentOtherMap.putExtra("title", "Library");
                startActivity(intentOtherMap);
                break;
            // The share tile sends no distance and opens a chooser rather than a map.
            case 2: // share the app
                // ACTION_SEND with type text/plain lets any app that accepts plain text take the
                // subject and body.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "#ATMWITHCASH #CASHNOCASH, Android App. https://share.example/app";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ATM WITH CASH");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // The chooser shows a picker titled "Share via", so the user picks the target app
                // each time.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
    }

}
