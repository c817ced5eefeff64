/*
 * Holds only the response code of a live train status reply.
 */
package com.lorbera.atmwithcash.livetrainstatus;

/**
 * Gson target for a live train status response. Field names must match the JSON keys exactly.
 */
public class LiveStatus {
    public String response_code;
}
