package com.lorbera.atmwithcash.trainroute;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level route result: train details, the list of route stops and a response code. Train and
 * route are preset to empty objects.
 */
public class TrainRoute {
    Train train=new Train();
    List<Route> route=new ArrayList<>();
    String response_code;
}
