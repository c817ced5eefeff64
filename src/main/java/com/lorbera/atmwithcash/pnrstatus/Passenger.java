/*
 * One passenger's booking and current status strings, filled by Gson from matching JSON keys.
 */
package com.lorbera.atmwithcash.pnrstatus;

public class Passenger {
    public String booking_status;
    public String current_status;
}
