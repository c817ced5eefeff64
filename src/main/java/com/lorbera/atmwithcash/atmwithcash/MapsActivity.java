/*
 * Opens the shared places map for the "atm" type titled "ATM", leaving distance at
 * MapOthersActivity's default of 1.
 */
package com.lorbera.atmwithcash.atmwithcash;

import android.os.Bundle;

import com.lorbera.atmwithcash.maps.MapOthersActivity;

/**
 * The ATM map: the nearby places map for "atm", with the default distance.
 */
public class MapsActivity extends MapOthersActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must be set before super.onCreate, which reads these extras.
        getIntent().putExtra("service", "atm");
        getIntent().putExtra("title", "ATM");
        super.onCreate(savedInstanceState);
    }
}
