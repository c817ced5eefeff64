/*
 * Robolectric tests of the places menu. A fresh MainActivity is built for each test, and each tile
 * click is checked through the next started intent's component and its service, title and distance
 * extras. These are the extras MapOthersActivity reads.
 */
package com.lorbera.atmwithcash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbera.atmwithcash.R;
import com.lorbera.atmwithcash.atmwithcash.MapsActivity;
import com.lorbera.atmwithcash.maps.MapOthersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A field initialiser runs for each test method, so every test starts with a new activity at
     * the default distance.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Takes the next recorded start off the queue, so each click is paired with one call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void seekBarSetsTheDistanceThatTilesSend() {
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(5);
        // setProgress does not fire onStopTrackingTouch, so the test calls the listener itself to
        // update the label and the stored distance.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 5 is labelled 10 km while the intent still carries 5; MapOthersActivity does
        // the doubling.
        assertEquals("With in 10 KM",
                ((TextView) activity.findViewById(R.id.tv_main_seek_low)).getText().toString());

        Intent intent = click(R.id.ll_main_hospital);
        assertEquals(MapOthersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hospital", intent.getStringExtra("service"));
        assertEquals("Hospital", intent.getStringExtra("title"));
        assertEquals(5, intent.getIntExtra("distance", 0));

        // The ATM tile opens MapsActivity, which supplies its own service and title.
        assertEquals(MapsActivity.class.getName(),
                click(R.id.ll_main_activity).getComponent().getClassName());
    }

    @Test
    public void everyTileSendsItsPlaceTypeAsServiceAndItsLabelAsTitle() {
        int[] tiles = {R.id.ll_main_doctor, R.id.ll_main_post_office, R.id.ll_main_police,
                R.id.ll_main_parking, R.id.ll_main_library};
        String[][] expected = {{"doctor", "Doctor"}, {"post_office", "Post Office"},
                {"police", "Police"}, {"parking", "Parking"}, {"library", "Library"}};
        for (int i = 0; i < tiles.length; i++) {
            Intent intent = click(tiles[i]);
            assertEquals(expected[i][0], intent.getStringExtra("service"));
            assertEquals(expected[i][1], intent.getStringExtra("title"));
            // With the slider untouched, every tile sends distance 1.
            assertEquals(1, intent.getIntExtra("distance", 0));
        }
    }

    @Test
    public void shareTileOpensAChooserWithTheShareText() {
        // Clicks the view whose id is 2 and expects a chooser wrapping a share intent.
        Intent chooser = click(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("#ATMWITHCASH"));
    }
}
