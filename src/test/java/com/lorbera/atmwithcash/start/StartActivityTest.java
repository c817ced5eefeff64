/*
 * Robolectric test of the home screen. It waits for the offers to load, checks each image and
 * title pair, then clicks the three buttons and checks which screen each one starts.
 */
package com.lorbera.atmwithcash.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.WaitFor;
import com.lorbera.atmwithcash.R;
import com.lorbera.atmwithcash.main.MainActivity;
import com.lorbera.atmwithcash.pnrstatus.PNRStatusActivity;
import com.lorbera.atmwithcash.trainroute.TrainRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void showsTheDailyOffersAndOpensTheThreeScreens() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        LinearLayout offers = activity.findViewById(R.id.ll_start_offers);
        // Six children means three offers, each added as an image followed by its title.
        WaitFor.until("three offers", () -> offers.getChildCount() == 6);

        // Offers are expected in this order, at children 2i and 2i+1.
        String[] titles = {"Monsoon Sale: 20% off groceries", "Free delivery on orders above Rs 499",
                "Buy 1 Get 1 on fresh fruit"};
        for (int i = 0; i < titles.length; i++) {
            ImageView image = (ImageView) offers.getChildAt(2 * i);
            assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
            // An intrinsic width of 64 checks that a decoded bitmap of that width, not just any
            // drawable, reached the view.
            assertEquals(64, image.getDrawable().getIntrinsicWidth());
            assertEquals(titles[i], ((TextView) offers.getChildAt(2 * i + 1)).getText().toString());
        }

        int[] buttons = {R.id.btn_start_places, R.id.btn_start_pnr, R.id.btn_start_train_route};
        Class<?>[] screens = {MainActivity.class, PNRStatusActivity.class, TrainRouteActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click must start exactly one activity, since getNextStartedActivity takes one
            // per call.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
