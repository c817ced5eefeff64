/*
 * Home screen with three buttons leading to the places, PNR and train route screens, plus a list
 * of offers. onCreate starts AsyncLiveOffer, whose result comes back through the static
 * downloadImages. That method starts BitmapDownloaderTask with the stored activity as its
 * listener, and onComplete then adds each offer's image and title to llOffers.
 */
package com.lorbera.atmwithcash.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.atmwithcash.R;
import com.lorbera.atmwithcash.main.MainActivity;
import com.lorbera.atmwithcash.pnrstatus.PNRStatusActivity;
import com.lorbera.atmwithcash.trainroute.TrainRouteActivity;

import java.util.List;

/**
 * Launcher screen: opens the places finder, PNR status and train route, and shows the daily
 * offers with their images.
 */
public class StartActivity extends AppCompatActivity implements BitmapDownloaderTask.ResponseBitmap,
        View.OnClickListener {
    Toolbar toolbar;
    /**
     * Filled in pairs, an ImageView and then its TextView for each offer, so offer i sits at
     * children 2i and 2i+1.
     */
    LinearLayout llOffers;
    /**
     * Static so AsyncLiveOffer can call downloadImages without an instance. Each onCreate points it
     * at the newest activity.
     */
    static StartActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;
        llOffers = (LinearLayout) findViewById(R.id.ll_start_offers);
        findViewById(R.id.btn_start_places).setOnClickListener(this);
        findViewById(R.id.btn_start_pnr).setOnClickListener(this);
        findViewById(R.id.btn_start_train_route).setOnClickListener(this);

        // Started last, so llOffers and activity are set before its result can arrive.
        new AsyncLiveOffer().execute();
    }

    /**
     * Called from AsyncLiveOffer.onPostExecute on the UI thread; the images come back through
     * onComplete.
     */
    public static void downloadImages(List<DailyOffer> dailyOfferList) {
        // Uses the static activity, so the images go to the most recently created StartActivity.
        new BitmapDownloaderTask(activity).execute(dailyOfferList);
    }

    @Override
    public void onComplete(List<DailyOffer> dailyOfferList) {
        // Views are appended and never cleared, so each completed download adds its offers after
        // those already shown.
        for (DailyOffer offer : dailyOfferList) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(offer.bitmap);
            llOffers.addView(image);
            TextView title = new TextView(this);
            title.setText(offer.title);
            llOffers.addView(title);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored; only the three buttons register this listener.
        switch (view.getId()) {
            case R.id.btn_start_places:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.btn_start_pnr:
                startActivity(new Intent(this, PNRStatusActivity.class));
                break;
            case R.id.btn_start_train_route:
                startActivity(new Intent(this, TrainRouteActivity.class));
                break;
        }
    }
}
