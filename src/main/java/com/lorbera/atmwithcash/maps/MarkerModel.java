/*
 * Plain holder filled by ParseJSON and read by reloadMarker, which uses every field except
 * reference.
 */
package com.lorbera.atmwithcash.maps;

/**
 * One place found on the map. Coordinates are kept as strings.
 */
public class MarkerModel {
    public String place_name;
    public String vicinity;
    public String lat;
    public String lng;
    public String reference;
}
