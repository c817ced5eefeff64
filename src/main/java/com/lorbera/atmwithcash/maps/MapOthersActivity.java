/*
 * Shows nearby places of one type on a Google map. onCreate reads the service, title and distance
 * extras and requests the map. onMapReady checks the fine-location permission and either searches
 * at once or asks for it, and onRequestPermissionsResult searches after a grant. findPlaces builds
 * the nearby-search query from the last GPS fix, DownloadTask fetches it and GMapLocalAsync parses
 * it. The static reloadMarker then redraws the markers through the shared static map and activity.
 */
package com.lorbera.atmwithcash.maps;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorbera.atmwithcash.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Map of the places of one kind ("service" extra) around the last known location, within the
 * "distance" extra doubled as km, the same as the home screen's label.
 */
public class MapOthersActivity extends AppCompatActivity implements OnMapReadyCallback {
    Toolbar toolbar;
    String service;
    int distance;
    /**
     * Static so GMapLocalAsync can call reloadMarker without an instance. Each onCreate points
     * them at the newest activity.
     */
    static Activity activity;
    /**
     * Set in onMapReady. reloadMarker clears it first, so it must not run before a map has been
     * delivered.
     */
    static GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        // Set before any task starts, so the toast in reloadMarker has a context.
        activity = this;
        service = getIntent().getStringExtra("service");
        // Without a "distance" extra the default of 1 gives a 2000 m radius. A slider value of 5
        // gives 5 * 2 * 1000 = 10000 m.
        distance = getIntent().getIntExtra("distance", 1);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Both search paths start only after this assignment, so a finished download finds a map
        // to draw on.
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            findPlaces();
        } else {
            // Request code 1 is not checked later; onRequestPermissionsResult looks only at the
            // first grant result.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. A denial leaves the map empty
        // with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findPlaces();
        }
    }

    private void findPlaces() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider's cached fix is used and no fresh location is requested, so with
        // no cached fix the search ends at the toast.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            Toast.makeText(this, "Location not found", Toast.LENGTH_LONG).show();
            return;
        }
        // The label shows the progress doubled as km, so the radius in metres is distance x 2000.
        new DownloadTask().execute("http://maps.googleapis.com/maps/api/place/nearbysearch/json?location="
                + location.getLatitude() + "," + location.getLongitude()
                + "&radius=" + distance * 2 * 1000 + "&type=" + service
                + "&key=" + getString(R.string.google_maps_key));
    }

    /**
     * Called from GMapLocalAsync.onPostExecute on the UI thread. A null or empty list shows a retry
     * toast.
     */
    public static void reloadMarker(List<MarkerModel> list) {
        // Old markers are removed first, so an empty or failed result also leaves the map blank
        // besides showing the toast.
        mMap.clear();
        if (list == null || list.isEmpty()) {
            Toast.makeText(activity, "No Result, Try Again !!", Toast.LENGTH_LONG).show();
            return;
        }
        for (MarkerModel place : list) {
            // Coordinates are parsed back from the strings ParseJSON stored. Name and vicinity
            // become the marker's info-window title and snippet.
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(place.lat), Double.parseDouble(place.lng)))
                    .title(place.place_name)
                    .snippet(place.vicinity));
        }
    }

    /**
     * Downloads the places reply off the UI thread and hands it to GMapLocalAsync.
     */
    static class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            // Stays empty if anything fails. GMapLocalAsync cannot parse that, which ends in the
            // no-result toast.
            String data = "";
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url[0]).openConnection();
                urlConnection.connect();
                InputStream iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                data = sb.toString();
                br.close();
            } catch (Exception e) {
                Log.d("Exception downloading", e.toString());
            } finally {
                // Runs whether or not the read succeeded, releasing the connection.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread and hands parsing to a second background task instead of doing
            // it here.
            new GMapLocalAsync().execute(result);
        }
    }
}
