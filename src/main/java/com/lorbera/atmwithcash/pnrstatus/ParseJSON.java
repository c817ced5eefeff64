package com.lorbera.atmwithcash.pnrstatus;

import com.google.gson.Gson;
import com.lorbera.atmwithcash.livetrainstatus.LiveStatus;
import com.lorbera.atmwithcash.trainroute.TrainRoute;

/**
 * Thin Gson wrappers. Each builds a fresh Gson and maps a response body onto its model class.
 */
public class ParseJSON {

    /**
     * JSON syntax errors come out as Gson runtime exceptions. Nothing here catches them.
     */
    public static PNR parsePNR(String json) {
        Gson gson = new Gson();
        PNR pnr = gson.fromJson(json, PNR.class);

        return pnr;
    }

    public static LiveStatus parseLiveTrainStatus(String json) {
        Gson gson = new Gson();
        LiveStatus liveStatus = gson.fromJson(json, LiveStatus.class);

        return liveStatus;
    }

    public static TrainRoute parseTrainRoute(String json) {
        Gson gson = new Gson();
        TrainRoute trainRoute = gson.fromJson(json, TrainRoute.class);

        return trainRoute;
    }
}
