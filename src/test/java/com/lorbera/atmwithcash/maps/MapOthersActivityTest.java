/*
 * Robolectric tests of the places map. They set a fixed GPS fix, open a map screen with given
 * extras, grant the location permission if asked, and wait until the map fragment's view shows
 * marker text. Which names appear or stay absent checks the type and radius the query carried. The
 * last test covers the missing-fix and empty-result paths.
 */
package com.lorbera.atmwithcash.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lorbera.WaitFor;
import com.lorbera.atmwithcash.R;
import com.lorbera.atmwithcash.atmwithcash.MapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapOthersActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setLocation() {
        // Sets only the GPS provider's last fix, the only provider findPlaces reads.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.9716);
        location.setLongitude(77.5946);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Opens the screen and grants the location permission when it asks for it. */
    private MapOthersActivity open(Class<? extends MapOthersActivity> screen, Intent extras) {
        MapOthersActivity activity = Robolectric.buildActivity(screen, extras).setup().get();
        // If the screen asked for permission during setup, the request is granted and
        // onRequestPermissionsResult is called directly, which starts the search.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        return activity;
    }

    private static String markers(MapOthersActivity activity) throws InterruptedException {
        // Reads the marker text from the map fragment's view, which these tests expect to be a
        // TextView, waiting until it is non-empty.
        TextView map = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        WaitFor.until("markers", () -> map.getText().length() > 0);
        return map.getText().toString();
    }

    @Test
    public void showsThePlacesOfTheTypeWithinTwiceTheDistanceInKm() throws Exception {
        setLocation();
        MapOthersActivity activity = open(MapOthersActivity.class, new Intent()
                .putExtra("service", "hospital").putExtra("title", "Hospital").putExtra("distance", 5));
        assertEquals("Hospital", activity.getSupportActionBar().getTitle().toString());

        String shown = markers(activity);
        assertTrue(shown.contains("City Care Hospital - Cubbon Road, Bengaluru"));
        assertTrue(shown.contains("Sunrise Multispeciality Hospital"));
        assertTrue(shown.contains("Lakeview General Hospital"));
        assertFalse(shown.contains("Greenfield Community Hospital"));
        assertFalse(shown.contains("Pharmacy"));
    }

    @Test
    public void atmMapShowsTheAtmsWithinTheDefaultDistance() throws Exception {
        setLocation();
        // With no extras, MapsActivity supplies service and title, and the default distance of 1
        // gives a 2000 m radius.
        MapOthersActivity activity = open(MapsActivity.class, new Intent());
        assertEquals("ATM", activity.getSupportActionBar().getTitle().toString());

        String shown = markers(activity);
        assertTrue(shown.contains("Union Bank ATM"));
        assertTrue(shown.contains("Canara Bank ATM"));
        assertFalse(shown.contains("State Bank ATM"));
    }

    @Test
    public void noLocationOrNoPlaceShowsAToast() throws Exception {
        // No fix has been set yet, so findPlaces stops at the location toast.
        open(MapOthersActivity.class, new Intent().putExtra("service", "hospital"));
        assertEquals("Location not found", WaitFor.toast());

        setLocation();
        // With a fix but a type that yields no results, reloadMarker shows the retry toast.
        open(MapOthersActivity.class, new Intent().putExtra("service", "embassy"));
        // Polls for the exact text, because the earlier location toast is still the latest one
        // recorded at first.
        WaitFor.until("no result", () -> "No Result, Try Again !!".equals(
                ShadowToast.getTextOfLatestToast()));
    }
}
