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
class GMapLocalAsync2 extends AsyncTask<String, Integer, List<MakerModel>> {
    JSONObject jObject;

    @Override
    protected List<MakerModel> doInBackground(String... jsonData) {
        List<MakerModel> places = null;
        ParseJSON placeJson = new ParseJSON();

        try {
            jObject = new JSONObject(
                    jsonData[0]);

            places = placeJson.parse2(jObject);
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        // After any parse exception this is null, and reloadMarker receives that null.
        return places;
    }

    @Override
    protected void onPostExecute(List<MakerModel> list) {
        MapOthersActivity.reloadMarker(list);
    }
}
