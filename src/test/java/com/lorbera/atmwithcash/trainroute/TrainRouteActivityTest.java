/*
 * Robolectric tests of the train route screen. fetch types a train number and presses fetch. The
 * tests then read the route list's rows or the toast.
 */
package com.lorbera.atmwithcash.trainroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.WaitFor;
import com.lorbera.atmwithcash.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainRouteActivityTest {

    private final TrainRouteActivity activity =
            Robolectric.buildActivity(TrainRouteActivity.class).setup().get();

    private void fetch(String train) {
        ((EditText) activity.findViewById(R.id.et_train_routes_train_number)).setText(train);
        activity.findViewById(R.id.btn_train_route_fetch).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void knownTrainListsEveryStop() throws Exception {
        fetch("12627");
        ListView list = activity.findViewById(R.id.lv_train_route);
        WaitFor.until("the route", () -> list.getAdapter() != null);

        // The known train has four stops; only the first and last rows are checked in detail.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The distance text keeps its trailing comma and space. The first stop shows SOURCE as its
        // arrival, the departure time, and day 1.
        assertEquals("0 KM, ", text(first, R.id.tv_row_live_status_distance));
        assertEquals("KSR BENGALURU", text(first, R.id.tv_row_live_status_station));
        assertEquals("SOURCE", text(first, R.id.tv_row_live_status_scharr));
        assertEquals("19:20", text(first, R.id.tv_row_live_status_schdep));
        assertEquals("Day 1", text(first, R.id.tv_row_live_status_status));
        View last = list.getAdapter().getView(3, null, list);
        // The last stop is at 655 km and is reached on day 2.
        assertEquals("655 KM, ", text(last, R.id.tv_row_live_status_distance));
        assertEquals("Day 2", text(last, R.id.tv_row_live_status_status));
    }

    @Test
    public void unknownTrainShowsAToastAndFourCharactersSendNothing() throws Exception {
        // A four-character number is refused without a request, so there is no dialog and no toast
        // at all.
        fetch("1262");
        assertFalse(TrainRouteActivity.dialog.isShowing());
        // Robolectric starts each test with no recorded toast, so null here shows that nothing was
        // shown.
        assertNull(ShadowToast.getTextOfLatestToast());

        fetch("99999");
        // An unknown five-digit train gets the no-result toast once the request finishes.
        assertEquals("No Result, Try Again !!", WaitFor.toast());
    }
}
