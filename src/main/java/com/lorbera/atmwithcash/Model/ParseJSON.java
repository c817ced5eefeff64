/*
 * Turns a decoded places nearby-search reply into a list of MarkerModel objects, one per entry of
 * its "results" array and in the same order. GMapLocalAsync builds the JSONObject from the
 * downloaded text and calls parse on a background thread.
 */
package com.lorbera.atmwithcash.Model;

import com.lorbera.atmwithcash.maps.MarkerModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a places nearby-search reply into one MarkerModel per result.
 */
public class ParseJSON {

    /**
     * A reply without a "results" array throws, and GMapLocalAsync then hands on null.
     */
    public List<MarkerModel> parse(JSONObject jObject) throws JSONException {
        JSONArray results = jObject.getJSONArray("results");
        List<MarkerModel> places = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            // A result without geometry.location throws and loses the whole list. A missing name,
            // vicinity or reference only becomes an empty string through optString.
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            MarkerModel place = new MarkerModel();
            place.place_name = result.optString("name");
            place.vicinity = result.optString("vicinity");
            place.lat = location.getString("lat");
            place.lng = location.getString("lng");
            place.reference = result.optString("reference");
            places.add(place);
        }
        return places;
    }
}
