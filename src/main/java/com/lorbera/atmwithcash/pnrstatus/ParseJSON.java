/*
 * Provides static helpers that each build a new Gson and map a JSON string onto PNR, LiveStatus or
 * TrainRoute by matching keys to field names. An empty string yields null.
 */
package com.lorbera.atmwithcash.pnrstatus;

import com.google.gson.Gson;
import com.lorbera.atmwithcash.livetrainstatus.LiveStatus;
import com.lorbera.atmwithcash.trainroute.TrainRoute;

public class ParseJSON {

    public static PNR parsePNR(String json) {
        return new Gson().fromJson(json, PNR.class);
    }

    public static LiveStatus parseLiveTrainStatus(String json) {
        return new Gson().fromJson(json, LiveStatus.class);
    }

    public static TrainRoute parseTrainRoute(String json) {
        return new Gson().fromJson(json, TrainRoute.class);
    }
}
