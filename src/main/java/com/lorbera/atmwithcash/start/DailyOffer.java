package com.lorbera.atmwithcash.start;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds one offer as mapped by Gson from a JSON array, plus a bitmap filled in later by the image
 * download task.
 */
class DailyOffer {
    String id;
    String image;
    String url;
    String title;
    String date;
    public Bitmap bitmap;

    public static List<DailyOffer> parseJSONArrayString(String jsonString) {

        Gson gson = new Gson();
        // Gson fills fields whose names match the JSON keys. The array is wrapped in a new
        // ArrayList so callers get a resizable list.
        DailyOffer[] modelArray = gson.fromJson(jsonString, DailyOffer[].class);
        return  new ArrayList<>(Arrays.asList(modelArray));
    }
}
