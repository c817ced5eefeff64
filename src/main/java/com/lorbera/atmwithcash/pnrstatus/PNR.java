/*
 * Holds one PNR status response as Gson fills it, with each field named after its JSON key;
 * passengers starts as an empty list, so a response without that key leaves it empty rather than
 * null.
 */
package com.lorbera.atmwithcash.pnrstatus;

import java.util.ArrayList;
import java.util.List;

public class PNR {
    public String pnr;
    public String train_num;
    public String train_name;
    public String doj;
    public String chart_prepared;
    public String total_passengers;
    public String failure_rate;
    public String response_code;
    public String error;

    List<Passenger> passengers = new ArrayList<>();
}
