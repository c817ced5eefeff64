/*
 * Second stage of the places pipeline. DownloadTask hands it the raw reply text, and
 * doInBackground builds a JSONObject and runs ParseJSON. onPostExecute passes the list, or null
 * after any failure, to MapOthersActivity.reloadMarker.
 */
package com.lorbera.atmwithcash.maps;

import android.os.AsyncTask;
import android.util.Log;

import com.lorbera.atmwithcash.Model.ParseJSON;

import java.util.List;

import org.json.JSONObject;

/**
 * Parses a places JSON string off the UI thread and passes the markers to MapOthersActivity on the
 * UI thread.
 */
class GMapLocalAsync extends AsyncTask<String, Integer, List<MarkerModel>> {
    JSONObject jObject;

    @Override
    protected List<MarkerModel> doInBackground(String... jsonData) {
        List<MarkerModel> places = null;
        ParseJSON placeJson = new ParseJSON();

        try {
            // An empty string from a failed download throws here, so places stays null.
            jObject = new JSONObject(
                    jsonData[0]);

            places = placeJson.parse(jObject);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // After any parse exception this is null, and reloadMarker receives that null.
        return places;
    }

    @Override
    protected void onPostExecute(List<MarkerModel> list) {
        MapOthersActivity.reloadMarker(list);
    }
}
