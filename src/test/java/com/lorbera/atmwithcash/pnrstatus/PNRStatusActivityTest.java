/*
 * Robolectric tests of the PNR status screen. fetch fills the three- and seven-digit fields and
 * presses fetch. The tests then check the passenger rows, the dialog and the toast for each
 * failure path.
 */
package com.lorbera.atmwithcash.pnrstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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
public class PNRStatusActivityTest {

    private final PNRStatusActivity activity =
            Robolectric.buildActivity(PNRStatusActivity.class).setup().get();

    /**
     * The two parts must make the ten digits the screen requires: "12" plus seven digits is nine
     * and is refused.
     */
    private void fetch(String pnr3, String pnr7) {
        ((EditText) activity.findViewById(R.id.et_pnrstatus_3)).setText(pnr3);
        ((EditText) activity.findViewById(R.id.et_pnrstatus_7)).setText(pnr7);
        activity.findViewById(R.id.btn_pnrstatus_fetch).performClick();
    }

    @Test
    public void knownPnrListsEachPassengersBookingAndCurrentStatus() throws Exception {
        fetch("123", "4567890");
        ListView list = activity.findViewById(R.id.lv_pnrstatus);
        WaitFor.until("passengers", () -> list.getAdapter() != null);

        // Each row shows the booking status, an arrow, then the current status.
        String[] rows = {"S4,B2,32 -> CNF", "S4,B2,33 -> CNF", "W/L 12,GNWL -> RAC 5"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_row_pnr);
            assertEquals(rows[i], row.getText().toString());
        }
        // The static dialog must not be showing once the list is filled.
        assertFalse(PNRStatusActivity.dialog.isShowing());
    }

    @Test
    public void wrongLengthUnknownPnrAndNoNetworkEachShowTheirToast() throws Exception {
        fetch("12", "4567890");
        // The length check refuses without starting a request, so the toast is already there and
        // no wait is needed.
        assertEquals("PNR: 10 Digit required", ShadowToast.getTextOfLatestToast());
        assertFalse(PNRStatusActivity.dialog.isShowing());

        fetch("999", "0000000");
        WaitFor.until("no result", () -> "No Result, Try Again !!".equals(ShadowToast.getTextOfLatestToast()));

        // Removing the active network makes the next fetch fail before any request, so again no
        // wait is needed.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        fetch("123", "4567890");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(PNRStatusActivity.dialog.isShowing());
    }
}
