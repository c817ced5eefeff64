package com.lorbera.atmwithcash.trainroute;

/**
 * One stop of a train's route: station, scheduled times, distance, day and coordinates, all kept
 * as strings.
 */
public class Route {
    String no;
    String fullname;
    String code;
    String halt;
    String scharr;
    String schdep;
    String distance;
    String day;
    String state;
    String route;
    String lat;
    String lng;
}
